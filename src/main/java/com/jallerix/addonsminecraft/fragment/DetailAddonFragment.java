package com.jallerix.addonsminecraft.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.dialogs.HelpDialog;
import com.jallerix.addonsminecraft.inter.InApp;
import com.jallerix.addonsminecraft.jsonInternal.FavManager;
import com.jallerix.addonsminecraft.jsonOnlineAddon.AddonsRepository;
import com.jallerix.addonsminecraft.jsonOnlineAddon.AddonsRepositoryImpl;
import com.jallerix.addonsminecraft.jsonOnlineAddon.MinecraftAddons;
import com.jallerix.addonsminecraft.utils.adService.AdMob;
import com.jallerix.addonsminecraft.utils.adService.Mobusi;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;
import com.jallerix.addonsminecraft.utils.javaResources.GenerateUUID;
import com.jallerix.addonsminecraft.utils.notifications.SnackBar;
import com.jallerix.addonsminecraft.utils.notifications.Toast;
import com.jallerix.addonsminecraft.utils.shadesPreferences.ShadesPreferencesControl;
import com.jallerix.addonsminecraft.utils.zipManager.PackDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DetailAddonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DetailAddonFragment extends Fragment {
    private static String TAG = DetailAddonFragment.class.getSimpleName();

    private ProgressDialog pDialog;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Bind(R.id.btn_install_map)
    ImageButton btnInstallMap;
    @Bind(R.id.btnDeletePubli)
    ImageButton btnDeletePubli;
    @Bind(R.id.iv_fav_check)
    ImageView iBtnFavAdd;
    @Bind(R.id.iv_premium_check)
    ImageView iBtnPremiumAdd;

    @Bind(R.id.tv_name)
    TextViewPlus txtName;
    Toolbar toolbar;
    @Bind(R.id.txt_description)
    TextViewPlus txtDescription;
    @Bind(R.id.img_main)
    ImageView imgMain;

    View rootView;
    HelpDialog helpDialog;
    MinecraftAddons map;
    private Map<Integer, MinecraftAddons> maps;

    @Bind(R.id.ll_addon_builder)
    LinearLayout llAddonBuilder;
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    public static final String ID_MAP = "id_map";

    AddonsRepository repository;

    private boolean isFav = false;
    boolean checkID = false;

    InterstitialAd interstitialAd;

    Mobusi mobusi;
    AdMob adMob;
    SnackBar snackBar;
    Toast toast;
    FavManager favManager;

    /**
     * Values read from preferences. stateFull and stateNoAds are 1 once bought. dAct counts the
     * free downloads used, against the limit dMax. ads picks the interstitial source: 0 for adMob,
     * 1 for mobusi.
     */
    int dAct, dMax, ads, stateNoAds, stateFull;
    /**
     * Comma-separated addon ids. A free addon listed here downloads again without using the
     * counter.
     */
    String ID_COMP;
    ShadesPreferencesControl shadesPreferencesControl;

    String premium;

    public DetailAddonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DetailAddonFragment.
     */
    public static DetailAddonFragment newInstance(String param1, String param2) {
        // Only param1 and param2 are stored here. The caller must also put ID_MAP into the
        // arguments, or getIdFromExtras returns -1.
        DetailAddonFragment fragment = new DetailAddonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // The view must be inflated before configToolbar and injectView, because both read
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_detail, container, false);

        configToolbar();
        // Binds the ButterKnife fields, which must be done before btnDeletePubli,
        // coordinatorLayout and btnInstallMap are touched below.
        injectView();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // Shades
        shadesPreferencesControl = new ShadesPreferencesControl(getContext());
        // The preferences must be read before initializeInterstitial, which depends on stateFull.
        configRepository();
        stateNoAds = shadesPreferencesControl.ShadesReadInt("EstadoBanner", "BannerComprado");
        stateFull = shadesPreferencesControl.ShadesReadInt("EstadoFullVersion", "FullVersionComprado");
        ads = shadesPreferencesControl.ShadesReadInt("Ads", "StatusAds");
        dMax = shadesPreferencesControl.ShadesReadInt("DescargasPermitidas", "DescargasMax");
        dAct = shadesPreferencesControl.ShadesReadInt("DescargasActuales", "DescargasAct");
        ID_COMP = shadesPreferencesControl.ShadesReadString("IDMAPS", "IDS");

        // Compare if the state noads or full is to hide pub
        if (stateFull == 1 || stateNoAds == 1) {

            // Either purchase hides the remove-ads button and resets the coordinatorLayout margins
            // to zero.
            btnDeletePubli.setVisibility(View.GONE);

            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            coordinatorLayout.setLayoutParams(layoutParams);
        }

        initializeInterstitial();

        btnInstallMap.setImageResource(R.drawable.ic_install_pack);

        snackBar = new SnackBar(getActivity(), getContext(), rootView);


        toast = new Toast(getActivity(), getContext());

        return rootView;
    }

    private void requestAd() {

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // Request for ads.
        interstitialAd.loadAd(adRequest);
    }

    //load interstitial ad
    private void initializeInterstitial() {
        // An interstitial is preloaded only when the full version has not been bought.
        int fullversion = stateFull;

        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getContext().getResources().getString(R.string.id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Requests the next ad as soon as one closes, so a loaded ad is ready for the next
                // onDestroyView.
                requestAd();
            }
        });

        if (fullversion == 0) {
            requestAd();
        }
    }

    @Override
    public void onStart() {
        super.onStart();


        // An id of -1 means ID_MAP is missing. If the repository has no addon for the id, the host
        // activity is finished instead of showing an empty view.
        int id = getIdFromExtras();
        map = getMapFromRepository(id);

        if (map == null) {
            Log.e(TAG, "No existe un mapa con id=" + id);
            getActivity().finish();
        } else {
            showMap(map);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {

        // When the full version is not bought and an ad has finished loading, leaving this screen
        // shows it.
        if (stateFull == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    public void onBackPressed() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();
    }

    //    Load name map
    private String loadNameMap() {
        // Converts the HTML entities that appear in names, for example "Sky&#038;Sea &#8211; Part
        // 1" becomes "Sky&Sea - Part 1". Tabs are removed.
        String nameCleanAmpersan = map.getName().replace("\t", "").replace("&#8211;", "-").replace("&#8217;", "'").replace("&#038;", "&");

        return nameCleanAmpersan;
    }

    //    Load description map
    private String loadDescriptionMap() {
        // Removes the "Read More" and "&raquo;" link text and tabs. The caller trims the result.
        String description = map.getDescription().replace("Read More", "").replace("&raquo;", "").replace("\t", "");

        return description;
    }

    /**
     * Configura la vista con los datos del mapa
     *
     * @param map
     */
    private void showMap(MinecraftAddons map) {
        // Imagen principal del mapa
        Picasso.with(getContext())
                .load(map.getIcon())
                .placeholder(getContext().getResources().getDrawable(R.drawable.placeholder_image))
                .into(imgMain);

        // Datos del mapa
        txtName.setText(loadNameMap().trim());
        txtDescription.setText(loadDescriptionMap().trim());

        // Premium rule, shared with clickInstallMap: null, "no" or "0" means free, and any other
        // value means premium.
        String isPremium = map.getPremium();

        GenerateUUID generateUUID = new GenerateUUID();
        // A new FavManager with a newly generated id is created every time the addon is shown.
        // compFav below depends on it.
        favManager = new FavManager(getActivity(), getContext(), generateUUID.generateUniqueINTID(),
                "addon", map.getIcon(), map.getName(), map.getFile(), map.getDescription(), map.getAddons(), map.getDownload(),
                map.getPremium(), map.getId1(), map.getMaps());

        if (isPremium == null || "no".equals(isPremium) || "0".equals(isPremium)) {
            iBtnPremiumAdd.setVisibility(View.GONE);
        }

        compFav();
    }

    private void configToolbar() {
        //inicializando la toolbar
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        //        Set toolbar
        ImageButton toolbarBack = (ImageButton) toolbar.findViewById(R.id.ibtn_back);
        ImageButton button = (ImageButton) toolbar.findViewById(R.id.ibtn_help);
        TextViewPlus toolbarText = (TextViewPlus) toolbar.findViewById(R.id.tv_toolbar_details);
        toolbarText.setText(getContext().getString(R.string.tv_toolbar_details_pack));

        //Help
        mobusi = new Mobusi(getContext());
        adMob = new AdMob(getContext());

        helpDialog = new HelpDialog(getActivity(), getContext());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.helpCD();
            }
        });

        //click event back
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the back stack; onDestroyView then shows an ad if one is loaded.
                onBackPressed();
            }
        });
    }

    private void injectView() {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Inicializa el repositorio de mapas para acceder BD interna
     */
    private void configRepository() {
        repository = AddonsRepositoryImpl.getInstance(getContext());
    }

    private String urlMapDownload() {
        String downloadUrlOfMap = map.getFile();

        return downloadUrlOfMap;
    }

    //    get name file from download
    private String fileNameDownload() {
        // Takes the text after the last "/" and removes every ".mcpack". For example
        // ".../packs/Castle.mcpack" gives "Castle". With no "/", the whole value is kept.
        String nameImage = map.getFile().substring(map.getFile().lastIndexOf("/") + 1);

        return nameImage.replace(".mcpack", "");
    }

    /**
     * Check in the json whether the addon is a favourite and mark the fav icon
     */
    private void compFav() {
        isFav = favManager.loadAddonNameJSON();

        if (isFav) {
            iBtnFavAdd.setBackground(getContext().getResources().getDrawable(R.drawable.ic_fav_add));
        }
    }

    /**
     * Check the premium state, Minecraft installation and download limit, then download the pack
     * @param view
     */
    @OnClick(R.id.btn_install_map)
    public void clickInstallMap(View view) {
        String isPremium = map.getPremium();

        // A premium addon downloads only with the full version. It skips both the storage-folder
        // check and the download counter.
        if (isPremium != null && !"no".equals(isPremium) && !"0".equals(isPremium)) {
            if (stateFull == 1) {
                PackDownloader zipDownloader = new PackDownloader(getActivity(), getContext(), pDialog, fileNameDownload(), ".mcpack", ".mcpack");
                zipDownloader.new DownloadAsync().execute(urlMapDownload());
            } else {
                dialogBuyFullVersion();
            }
        } else {
            // The path is relative to the external storage root. Free downloads need this folder
            // to exist.
            String downloadFolderName = "games/com.mojang";
            File dir = Environment.getExternalStorageDirectory();
            File yourFile = new File(dir, downloadFolderName);
            if (yourFile.exists()) {
                checkID = false;

                String strComp = String.valueOf(getIdFromExtras());
                // Matching uses exact string equality, so an id of "12" does not match a listed
                // "120".
                String[] strCad = (ID_COMP + ",").split(",");

                for (String cad : strCad) {
                    if (cad.equals(strComp)) {
                        checkID = true;
                    }
                }
                if (stateFull != 1) {
                    if (checkID == false) {

                        // At the limit, the full-version offer is shown. If dAct is above dMax,
                        // neither branch runs and nothing happens.
                        if (dAct == dMax) {
                            dialogBuyFullVersion();
                        } else if (dAct < dMax) {

                            PackDownloader zipDownloader = new PackDownloader(getActivity(), getContext(), pDialog, fileNameDownload(), ".mcpack", ".mcpack");
                            zipDownloader.new DownloadAsync().execute(urlMapDownload());

                            // The counter goes up when the download is started, not when it
                            // finishes, and it is saved at once. The id joins ID_COMP, so this
                            // add-on downloads again without using the counter.
                            dAct = ++dAct;
                            shadesPreferencesControl.ShadesWrite("DescargasActuales", "DescargasAct", dAct);
                            ID_COMP = ID_COMP + "," + strComp;
                            shadesPreferencesControl.ShadesWrite("IDMAPS", "IDS", ID_COMP);

                            // Ads are shown only after a download that used the counter.
                            loadAds();
                        }

                    } else {
                        PackDownloader zipDownloader = new PackDownloader(getActivity(), getContext(), pDialog, fileNameDownload(), ".mcpack", ".mcpack");
                        zipDownloader.new DownloadAsync().execute(urlMapDownload());
                    }
                } else {
                    PackDownloader zipDownloader = new PackDownloader(getActivity(), getContext(), pDialog, fileNameDownload(), ".mcpack", ".mcpack");
                    zipDownloader.new DownloadAsync().execute(urlMapDownload());
                }
            } else {
                toast.addToast(getContext().getResources().getString(R.string.minecraft_not_installed));
            }
        }
    }

    /**
     * Intent to AddonBuilder
     *
     * @param view
     */
    @OnClick(R.id.ll_addon_builder)
    public void onClickAddonBuilder(View view) {
        // Check if the AddonBuilder is installed
        Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.jallerix.addonsbuilderforminecraftpe");
        // The launch intent is null when that package is not installed. In that case its store
        // page is opened instead.
        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jallerix.addonsbuilderforminecraftpe")));
        }
    }

    /**
     * Add or remove the addon from favourites
     *
     * @param view
     */
    @OnClick(R.id.iv_fav_check)
    public void onClickFavAdd(View view) {
        // Reloads the stored state before toggling, so the action follows storage rather than an
        // out-of-date isFav.
        compFav();
        if (!isFav) {

            // isFav is not updated here. The next click reads it again through compFav.
            favManager.saveAddonCreatedJSON();

            iBtnFavAdd.setBackground(getContext().getResources().getDrawable(R.drawable.ic_fav_add));
        } else {
            favManager.deleteAddonNameJSON();

            iBtnFavAdd.setBackground(getContext().getResources().getDrawable(R.drawable.ic_fav_noadd));
        }
    }

    /**
     * Show ads
     */
    public void loadAds() {
        // Ads are shown only when neither purchase has been made. Any ads value other than 0 or 1
        // shows nothing.
        if (stateFull == 0 && stateNoAds == 0) {

            if (ads == 0) {
                // The order used for adMob is launch, then load, then show.
                adMob.launchInterstitial();
                adMob.loadInterstitial();
                adMob.showAdInterstitial();
            } else if (ads == 1) {
                mobusi.loadInterstitial();
            }
        }
    }

    /**
     * Offer the purchase that removes the ads
     *
     * @param view
     */
    @OnClick(R.id.btnDeletePubli)
    public void onClickDeleteAdd(View view) {
        dialogBuyNoAds();
    }

    private int getIdFromExtras() {
        // Throws if the fragment has no arguments. Returns -1 when ID_MAP is absent.
        return getArguments().getInt(ID_MAP, -1);
    }

    private MinecraftAddons getMapFromRepository(int id) {
        return repository.getMapById(id);
    }

    /**
     * Ask the user to buy the full version through InApp
     */
    public void dialogBuyFullVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Full Version");
        builder.setMessage(getContext().getResources().getString(R.string.dialog_add_full_version));

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The catch also covers a ClassCastException when the host activity does not
                // implement InApp. The error is only logged.
                try {

                    ((InApp) getActivity()).buyProduct("non_consumable", "addons.fullversion");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Ask the user to buy the no-ads version through InApp
     */
    public void dialogBuyNoAds() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("No Ads");
        builder.setMessage(getContext().getResources().getString(R.string.dialog_delete_ads));

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Same as in dialogBuyFullVersion: if the host is not an InApp, the exception is
                // logged and nothing is bought.
                try {

                    ((InApp) getActivity()).buyProduct("non_consumable", "addons.noads");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
