/*
 * Shows one saved entry, either a world or an addon, chosen by an id from the fragment arguments,
 * and lets the user toggle it as a favourite, install it or buy upgrades. onCreateView inflates
 * the layout, wires the toolbar and bound views, reads the purchase and ad flags from preferences
 * and prepares an interstitial. loadMaps then picks an entry and showMap fills the views. showMap
 * sets the shared state (type, isPremium, downloadFilename, favManager) that compFav and the click
 * handlers read, so those handlers assume it has run. Ads are requested and shown only while
 * stateFull is 0.
 */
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
import com.jallerix.addonsminecraft.jsonInternal.FavMap;
import com.jallerix.addonsminecraft.utils.adService.AdMob;
import com.jallerix.addonsminecraft.utils.adService.Mobusi;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;
import com.jallerix.addonsminecraft.utils.notifications.SnackBar;
import com.jallerix.addonsminecraft.utils.notifications.Toast;
import com.jallerix.addonsminecraft.utils.shadesPreferences.ShadesPreferencesControl;
import com.jallerix.addonsminecraft.utils.zipManager.PackDownloader;
import com.jallerix.addonsminecraft.utils.zipManager.ZipDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DetailFavFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Raw premium marker of the entry: null, "no" and "0" mean free, and any other value, e.g.
     * "yes", means premium.
     */
    String isPremium;
    private String type;
    private boolean isFav = false;

    /**
     * Argument key holding the entry id that getIdFromExtras reads.
     */
    public static final String ID_MAP = "id_map";

    private static String TAG = DetailFragment.class.getSimpleName();

    private static final String URL_RUTA_IMAGE_DEFAULT = "img_default.png";

    private static final String URL_RUTA_IMAGE = "https://apps.example/MapsMC/android/images/";


    public static final String DIRECTORY_MAP = "MapsMinecraft";

    private static final int REQUEST_WRITE_STORAGE = 112;
    private ProgressDialog pDialog;

    @Bind(R.id.img_main)
    ImageView imgMain;
    @Bind(R.id.tv_name)
    TextViewPlus txtName;
    @Bind(R.id.txt_description)
    TextViewPlus txtDescription;

    @Bind(R.id.btn_install_map)
    ImageButton btnInstallMap;

    @Bind(R.id.btnDeletePubli)
    ImageButton btnDeletePubli;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @Bind(R.id.iv_fav_check)
    ImageView iBtnFavAdd;

    @Bind(R.id.iv_premium_check)
    ImageView iBtnPremiumAdd;

    private String mParam1;
    private String mParam2;

    /**
     * Flags read from preferences in onCreateView. A 1 in stateFull or stateNoAds hides the
     * remove-ads button, and 0 in both lets ads run on install. ads picks the install-time ad
     * path: 0 for adMob, 1 for mobusi, and any other value for none.
     */
    int ads;
    int stateFull;
    int stateNoAds;

    /**
     * Path or URL of the file to fetch, taken from getDownload for worlds and getFile for addons;
     * fileNameDownload and urlMapDownload both parse it.
     */
    private String downloadFilename;

    FavMap map;
    /**
     * Entries keyed by id as returned for the requested id; loadMaps shows one of them.
     */
    private Map<Integer, FavMap> maps;
    FavManager favManager;

    Mobusi mobusi;
    AdMob adMob;

    ShadesPreferencesControl shadesPreferencesControl;

    InterstitialAd interstitialAd;

    public DetailFavFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the two strings under param1 and param2 but does not set ID_MAP, so without that key
     * getIdFromExtras yields -1.
     */
    public static DetailFavFragment newInstance(String param1, String param2) {
        DetailFavFragment fragment = new DetailFavFragment();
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

    View rootView;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // configToolbar must run after inflation and before loadMaps, because showMap writes to
        // toolbarText, which configToolbar looks up.
        rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        configToolbar();

        // Binding has to come before the flag check below and before showMap, which use
        // btnDeletePubli, coordinatorLayout and the other bound views.
        injectView();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());


        shadesPreferencesControl = new ShadesPreferencesControl(getContext());

        // The flags are read before initializeInterstitial, which decides from stateFull whether
        // to request an ad.
        stateNoAds = shadesPreferencesControl.ShadesReadInt("EstadoBanner", "BannerComprado");
        stateFull = shadesPreferencesControl.ShadesReadInt("EstadoFullVersion", "FullVersionComprado");
        ads = shadesPreferencesControl.ShadesReadInt("Ads", "StatusAds");

        // Either purchase hides the remove-ads button and gives the coordinator layout full width,
        // wrapped height and zero margins.
        if (stateFull == 1 || stateNoAds == 1) {
            btnDeletePubli.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(0, 0, 0, 0);
            coordinatorLayout.setLayoutParams(layoutParams);
        }

        initializeInterstitial();

        // snackBar and toast exist before loadMaps so later handlers can use them; the id is -1
        // when ID_MAP is absent.
        snackBar = new SnackBar(getActivity(), getContext(), rootView);
        toast = new Toast(getActivity(), getContext());
        int id = getIdFromExtras();
        loadMaps(id);

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Loads the interstitial with a request that registers one test device; it is called at start
     * and again after each close.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private void initializeInterstitial() {
        int fullversion = stateFull;
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getContext().getResources().getString(R.string.id_interstitial));
        // Reloading in onAdClosed keeps a fresh ad ready, since a shown interstitial cannot be
        // shown again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestAd();
            }

            @Override
            public void onAdLoaded() {

            }
        });
        // With stateFull not 0 no ad is requested, so isLoaded stays false and onDestroyView shows
        // nothing.
        if (fullversion == 0) {
            requestAd();
        }
    }

    /**
     * Loads the entries for id, shuffles their keys and shows the entry under the first shuffled
     * key. With several entries the choice is random, and with one it is that entry.
     * loadAddonIDJSON must return at least one entry, because keys.get(0) throws on an empty list.
     */
    protected void loadMaps(int id) {
        FavManager adMan = new FavManager(getActivity(), getContext());
        maps = adMan.loadAddonIDJSON(id);
        List<Integer> keys = new ArrayList<>(maps.keySet());
        Collections.shuffle(keys);
        for (Integer item : keys) {
            FavMap map = maps.get(item);
        }
        FavMap map = maps.get(keys.get(0));
        showMap(map);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDestroyView() {

        // Shows the preloaded interstitial as the view is torn down, only without the full version
        // and only once loading has finished, before super runs.
        if (stateFull == 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pops the top back-stack entry of the host activity's fragment manager, returning to the
     * previous screen.
     */
    public void onBackPressed() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();
    }

    /**
     * Removes tabs and turns three HTML entities into plain characters, e.g. "Sky&#8217;s Edge
     * &#8211; Part 1" becomes "Sky's Edge - Part 1"; showMap does the trimming.
     */
    private String loadNameMap(FavMap map) {
        String nameCleanAmpersan = map.getName().replace("\t", "")
                .replace("&#8211;", "-")
                .replace("&#8217;", "'")
                .replace("&#038;", "&");
        return nameCleanAmpersan;
    }

    /**
     * Strips "Read More", the &raquo; entity and tabs, and leaves surrounding spaces for showMap
     * to trim.
     */
    private String loadDescriptionMap(FavMap map) {
        String description = map.getDescription().replace("Read More", "")
                .replace("&raquo;", "")
                .replace("\t", "");
        return description;
    }

    /**
     * Worlds build the image URL from a fixed base plus getIcon and download getDownload. Addons
     * use getIcon as the full URL and download getFile. Any other type leaves path and
     * downloadFilename null and keeps the toolbar text and install icon unchanged.
     */
    protected void showMap(FavMap map) {
        txtName.setText(loadNameMap(map).trim());
        txtDescription.setText(loadDescriptionMap(map).trim());
        isPremium = map.getPremium();
        type = map.getType();

        String path = null;
        if (type.equals("world")) {
            path = URL_RUTA_IMAGE + map.getIcon();
            toolbarText.setText(getContext().getString(R.string.tv_toolbar_details_world));
            downloadFilename = map.getDownload();
            btnInstallMap.setImageResource(R.drawable.ic_install_world);
        } else if (type.equals("addon")) {
            path = map.getIcon();
            toolbarText.setText(getContext().getString(R.string.tv_toolbar_details_pack));
            downloadFilename = map.getFile();
            btnInstallMap.setImageResource(R.drawable.ic_install_pack);
        }

        // Holds every field of the entry, so compFav and onClickFavAdd act on this entry without
        // being passed it again.
        favManager = new FavManager(getActivity(), getContext(),
                map.getID(),
                map.getType(),
                map.getIcon(),
                map.getName(),
                map.getUrl(),
                map.getFile(),
                map.getDescription(),
                map.getImages(),
                map.getTags(),
                map.getDownload(),
                map.getPremium(),
                map.getId1(),
                map.getMaps(),
                map.getAddons());

        Picasso.with(getContext())
                .load(path)
                .placeholder(getContext().getResources().getDrawable(R.drawable.placeholder_image))
                .into(imgMain);

        // The premium badge is only hidden here, never shown, so for premium entries it keeps its
        // inflated state.
        if (isPremium == null || "no".equals(isPremium) || "0".equals(isPremium)) {
            iBtnPremiumAdd.setVisibility(View.GONE);
        }

        // compFav runs last because it needs type and favManager set above.
        compFav();

    }


    Toolbar toolbar;
    HelpDialog helpDialog;
    SnackBar snackBar;
    Toast toast;

    TextViewPlus toolbarText;


    /**
     * Makes the toolbar the action bar, assigns toolbarText, creates the ad helpers and the help
     * dialog, and routes the back and help buttons. The host must be an AppCompatActivity or the
     * cast fails.
     */
    private void configToolbar() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ImageButton toolbarBack = (ImageButton) toolbar.findViewById(R.id.ibtn_back);
        ImageButton button = (ImageButton) toolbar.findViewById(R.id.ibtn_help);
        toolbarText = (TextViewPlus) toolbar.findViewById(R.id.tv_toolbar_details);
        mobusi = new Mobusi(getContext());
        adMob = new AdMob(getContext());
        helpDialog = new HelpDialog(getActivity(), getContext());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.helpCD();
            }
        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });
    }

    private void injectView() {

        ButterKnife.bind(this, rootView);

    }


    /**
     * For worlds only the last path segment of downloadFilename is kept and appended to a fixed
     * upload folder, e.g. "x/y/castle.zip" gives that folder plus "castle.zip". For addons
     * downloadFilename is already the URL, and other types return null.
     */
    private String urlMapDownload() {
        String downloadUrlOfMap = null;
        if (type.equals("world")) {
            String filename = downloadFilename.substring(downloadFilename.lastIndexOf("/") + 1);

            downloadUrlOfMap = "https://mcpebox.com/wp-content/uploads/dlm_uploads/2016/06/" + filename;

            Log.d("PEPE", downloadUrlOfMap);
        } else if (type.equals("addon")) {
            downloadUrlOfMap = downloadFilename;
        }
        return downloadUrlOfMap;
    }

    /**
     * Takes the part after the last slash, or the whole string when there is none, and drops
     * ".zip" and ".mcpack" wherever they occur, e.g. "files/castle.mcpack" gives "castle".
     */
    private String fileNameDownload() {
        String nameImage = downloadFilename.substring(downloadFilename.lastIndexOf("/") + 1);
        return nameImage
                .replace(".zip", "")
                .replace(".mcpack", "");
    }

    /**
     * Uses loadAddonUrlJSON for worlds and loadAddonNameJSON for addons; other types leave isFav
     * unchanged. Only a positive result changes the icon, so the filled icon is never reset here.
     */
    private void compFav() {


        if (type.equals("world")) {
            isFav = favManager.loadAddonUrlJSON();
        } else if (type.equals("addon")) {
            isFav = favManager.loadAddonNameJSON();
        }
        Log.d("PEPE", isFav + "   " + type);
        if (isFav) {
            iBtnFavAdd.setBackground(getContext().getResources().getDrawable(R.drawable.ic_fav_add));
        }

    }


    /**
     * Premium entries without the full version open the purchase dialog instead of downloading.
     * Otherwise the download runs only if the worlds folder exists on external storage, a check
     * applied to both types. Worlds go to ZipDownloader with .zip and .mcworld, addons to
     * PackDownloader with .mcpack twice.
     */
    @OnClick(R.id.btn_install_map)
    public void clickInstallMap(View view) {
        boolean premiumContent = !(isPremium == null || "no".equals(isPremium) || "0".equals(isPremium));
        if (premiumContent && stateFull == 0) {
            dialogBuyFullVersion();
        } else {
            String downloadFolderName = "games/com.mojang/minecraftWorlds";
            File dir = Environment.getExternalStorageDirectory();
            File yourFile = new File(dir, downloadFolderName);
            if (yourFile.exists()) {
                if (type.equals("world")) {
                    ZipDownloader zipDownloader = new ZipDownloader(getActivity(), getContext(), pDialog, fileNameDownload(), ".zip", ".mcworld");
                    zipDownloader.new DownloadAsync().execute(urlMapDownload());
                } else if (type.equals("addon")) {
                    PackDownloader zipDownloader = new PackDownloader(getActivity(), getContext(), pDialog, fileNameDownload(), ".mcpack", ".mcpack");
                    zipDownloader.new DownloadAsync().execute(urlMapDownload());
                }

                // Ads follow the download only when neither purchase flag is set.
                if (stateFull == 0 && stateNoAds == 0) {
                    if (ads == 0) {
                        adMob.launchInterstitial();
                        adMob.loadInterstitial();
                        adMob.showAdInterstitial();
                    }
                    else if (ads == 1) {
                        mobusi.loadInterstitial();
                    }
                }

            } else {
                toast.addToast(getContext().getResources().getString(R.string.minecraft_not_installed));
            }

        }
    }

    /**
     * Opens the companion builder app if its launch intent resolves, and otherwise opens its store
     * page through ACTION_VIEW.
     */
    @OnClick(R.id.ll_addon_builder)
    public void onClickAddonBuilder(View view) {

        Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.jallerix.addonsbuilderforminecraftpe");
        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jallerix.addonsbuilderforminecraftpe")));
        }

    }

    /**
     * compFav runs first because isFav is not updated after a save or delete, so each tap reads
     * the stored state before toggling it; deleting uses the same world/addon split.
     */
    @OnClick(R.id.iv_fav_check)
    public void onClickFavAdd(View view) {
        compFav();
        if (!isFav) {
            favManager.saveAddonCreatedJSON();
            iBtnFavAdd.setBackground(getContext().getResources().getDrawable(R.drawable.ic_fav_add));
        } else {
            if (type.equals("world")) {
                favManager.deleteAddonURLJSON();
            } else if (type.equals("addon")) {
                favManager.deleteAddonNameJSON();
            }
            iBtnFavAdd.setBackground(getContext().getResources().getDrawable(R.drawable.ic_fav_noadd));
        }

    }

    @OnClick(R.id.btnDeletePubli)
    public void onClickDeleteAdd(View view) {
        dialogBuyNoAds();

    }

    /**
     * Get addon id from last screen.
     * Default id is -1.
     *
     * @return addon id
     */
    private int getIdFromExtras() {
        // Assumes arguments were set, since getArguments() is null otherwise and this line throws.
        return getArguments().getInt(ID_MAP, -1);
    }

    /**
     * The positive button asks the host activity, cast to InApp, to buy the full-version product;
     * any failure, including a host that is not InApp, is caught and only printed.
     */
    public void dialogBuyFullVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Full Version");
        builder.setMessage(getContext().getResources().getString(R.string.dialog_add_full_version));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    ((InApp) getActivity()).buyProduct("non_consumable", "addons.fullversion");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same flow as dialogBuyFullVersion, but for the no-ads product.
     */
    public void dialogBuyNoAds() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("No Ads");
        builder.setMessage(getContext().getResources().getString(R.string.dialog_delete_ads));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    ((InApp) getActivity()).buyProduct("non_consumable", "addons.noads");

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

}
