/*
 * Settings screen that shows the app's purchase level, sound switch, remaining download count and
 * links for sharing, feedback, privacy and more apps. onCreateView inflates the layout, binds the
 * views with ButterKnife, sets up the toolbar and helpers, and then fills the screen from stored
 * integer preferences. Purchase flags and sound state live in ShadesPreferencesControl;
 * compVersion and soundState reread them rather than relying on the fragment's own fields.
 * Purchases go through the host activity, which must implement InApp, and the toolbar back button
 * swaps in a MainFragment.
 */
package com.jallerix.addonsminecraft.utils.jallerix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.inter.InApp;
import com.jallerix.addonsminecraft.kissrater.KissRateFeedbackActivity;
import com.jallerix.addonsminecraft.utils.animations.AnimateTransition;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;
import com.jallerix.addonsminecraft.utils.shadesPreferences.ShadesPreferencesControl;
import com.jallerix.addonsminecraft.utils.sounds.SoundControl;

public class SettingsFragment extends Fragment {

    /**
     * Bundle keys used by newInstance to store the two string arguments and by onCreate to read
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code passed with the feedback activity launch so its result can be told apart.
     */
    private final static int REQUEST_CODE_FEEDBACK = 999;


    Toolbar toolbar;
    private OnFragmentInteractionListener mListener;
    AnimateTransition animateTransition;
    FirebaseAnalytics mFirebaseAnalytics;
    View rootView;

    ShadesPreferencesControl shadesPreferencesControl;
    SoundControl soundControl;

    /**
     * Stored sound flag: 0 shows the off labels and 1 the on labels in soundState.
     */
    private int stateSound;
    /**
     * Purchase flags from preferences; compVersion treats 1 as bought and both at 0 as the basic
     * version.
     */
    private int stateNoAds, stateFull;

    /**
     * Fields marked with Bind stay null until injectView runs in onCreateView and are cleared
     * again by the generated binder's unbind.
     */
    @Bind(R.id.ll_more_apps)
    LinearLayout llMoreApps;

    @Bind(R.id.ll_feedback_state)
    LinearLayout llFeedback;

    @Bind(R.id.ll_share_state)
    LinearLayout llShare;

    @Bind(R.id.ll_privacy)
    LinearLayout ll_privacy;

    @Bind(R.id.ll_fullversion)
    LinearLayout llFullversion;

    @Bind(R.id.ll_delete_adds)
    LinearLayout llDeleteAds;

    @Bind(R.id.btnDeletePubli)
    ImageButton btnDeleteAdds;

    @Bind(R.id.btn_sound_state)
    Button btnSoundState;

    @Bind(R.id.tv_sound)
    TextViewPlus tvSoundState;

    @Bind(R.id.tv_version_mode)
    TextViewPlus tvVersionMode;

    @Bind(R.id.tv_version_sub)
    TextViewPlus tvVersionSub;

    @Bind(R.id.tv_version_up)
    TextViewPlus tvVersionUp;

    @Bind(R.id.tv_cont)
    TextViewPlus tvCont;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    private String mParam1;
    private String mParam2;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle so they survive the system recreating the fragment through the
     * empty constructor.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments created through the plain constructor have no arguments, so both parameters
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding needs the inflated rootView and must come before soundState and compVersion,
        // which write to bound views.
        injectView();
        configToolbar();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        animateTransition = new AnimateTransition(getActivity(), getContext());
        shadesPreferencesControl = new ShadesPreferencesControl(getContext());
        soundControl = new SoundControl(getContext());
        stateSound = shadesPreferencesControl.ShadesReadInt("SoundState", "State");
        soundState();
        compVersion();

        stateNoAds = shadesPreferencesControl.ShadesReadInt("EstadoBanner", "BannerComprado");
        stateFull = shadesPreferencesControl.ShadesReadInt("EstadoFullVersion", "FullVersionComprado");

        int dMax = shadesPreferencesControl.ShadesReadInt("DescargasPermitidas", "DescargasMax");
        int dAct = shadesPreferencesControl.ShadesReadInt("DescargasActuales", "DescargasAct");
        // Remaining downloads are the allowed maximum minus those used; a maximum of 10 with 3
        // used shows 7.
        int dTotal = (dMax-dAct);

        tvCont.setText(dTotal+"");


        // With either purchase the delete-ads button is hidden and the coordinator layout gets
        // full width, wrap-content height and zero margins, replacing the layout params it had
        // from the XML.
        if (stateFull == 1 || stateNoAds == 1) {
            btnDeleteAdds.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            coordinatorLayout.setLayoutParams(layoutParams);
        }

        // The full version replaces the computed count with the unlimited text.
        if (stateFull == 1) {
            tvCont.setText(getContext().getString(R.string.unlimited));
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void configToolbar() {
        // The toolbar lives in this fragment's layout, so it is found in rootView and then set as
        // the activity's action bar.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ImageButton toolbarBack = (ImageButton) toolbar.findViewById(R.id.ibtn_back);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                MainFragment mainFragment = new MainFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                // Fade animations are applied only on API 21 and above; older devices switch
                // without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out); //animacion de entrada y salida
                }

                // Replaces whatever fills the activity's content view with a new MainFragment;
                // adding to the back stack lets back return to this settings screen.
                transaction.replace(android.R.id.content, mainFragment);
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });
    }

    /**
     * Not a Fragment callback, so it runs only when a caller invokes it; it pops the most recent
     * entry from the activity's back stack.
     */
    public void onBackPressed() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();
    }

    private void injectView() {
        ButterKnife.bind(this, rootView);
    }

    @OnClick(R.id.ll_privacy)
    public void onClickPrivacy(View v) {
        // Opens the privacy policy address from string resources in whatever app handles
        // ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));

    }

    @OnClick(R.id.ll_share_state)
    public void onClickShare(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.shareUsing));
        // The shared text is the resource message, a space and the store listing link built from
        // this app's package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.settingsShareText) + " " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.shareUsing)));
    }

    @OnClick(R.id.ll_feedback_state)
    public void onClickFeedback(View v) {
        Intent intent = new Intent(getActivity(), KissRateFeedbackActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FEEDBACK);
    }

    @OnClick(R.id.ll_delete_adds)
    public void onClickDeleteAdd(View v) {
        // show() does not block, so compVersion runs right after the dialog appears and reflects
        // the flags stored at that moment, not the outcome of the purchase.
        dialogBuyNoAds();
        compVersion();
    }

    @OnClick(R.id.ll_fullversion)
    public void onClickFullVersion(View v) {

        dialogBuyFullVersion();
        compVersion();
    }

    @OnClick(R.id.ll_more_apps)
    public void onClickMoreApps(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en")));

    }

    @OnClick(R.id.ll_sound_state)
    public void onClickSound(View v) {
        // Toggles the stored flag between 0 and 1: stored 0 writes 1, soundState then reads 1 back
        // into stateSound and shows the on labels, and mainSound receives 1. Any other stored
        // value is left unchanged.
        if (stateSound == 0) {
            shadesPreferencesControl.ShadesWrite("SoundState", "State", 1);

        } else if (stateSound == 1) {
            shadesPreferencesControl.ShadesWrite("SoundState", "State", 0);
        }
        // soundState must run before mainSound, because it is what refreshes stateSound from
        // preferences after the write.
        soundState();
        soundControl.mainSound(stateSound);
    }

    private void soundState() {
        stateSound = shadesPreferencesControl.ShadesReadInt("SoundState", "State");
        // Only 0 and 1 change the labels; any other value leaves the button and text as they were.
        if (stateSound == 0) {

            btnSoundState.setText(getContext().getResources().getString(R.string.btn_sound_off));
            btnSoundState.setTextColor(getContext().getResources().getColor(R.color.sound_off));
            tvSoundState.setText(getContext().getResources().getString(R.string.tv_sound_enable));

        } else if (stateSound == 1) {

            btnSoundState.setText(getContext().getResources().getString(R.string.btn_sound_on));
            btnSoundState.setTextColor(getContext().getResources().getColor(R.color.sound_on));
            tvSoundState.setText(getContext().getResources().getString(R.string.tv_sound_disable));

        }
    }

    private void compVersion() {
        stateNoAds = shadesPreferencesControl.ShadesReadInt("EstadoBanner", "BannerComprado");
        stateFull = shadesPreferencesControl.ShadesReadInt("EstadoFullVersion", "FullVersionComprado");
        // The three checks run in order and later ones overwrite earlier ones: with both flags at
        // 1 the full-version texts win and both purchase rows are hidden; with no-ads only, just
        // the full-version row stays visible. With values such as 2 and 0, no check matches and
        // the views keep what they had.
        if (stateNoAds == 0 && stateFull == 0) {
            tvVersionMode.setText(getContext().getResources().getString(R.string.settings_title_basic));
            tvVersionSub.setText(getContext().getResources().getString(R.string.settings_subtitle_basic));
            llDeleteAds.setVisibility(View.VISIBLE);
            llFullversion.setVisibility(View.VISIBLE);
        }
        if (stateNoAds == 1) {
            tvVersionMode.setText(getContext().getResources().getString(R.string.settings_title_noads));
            tvVersionSub.setText(getContext().getResources().getString(R.string.settings_subtitle_noads));
            llDeleteAds.setVisibility(View.GONE);
            llFullversion.setVisibility(View.VISIBLE);
        }
        if (stateFull == 1) {
            tvVersionMode.setText(getContext().getResources().getString(R.string.settings_title_full));
            tvVersionSub.setText(getContext().getResources().getString(R.string.settings_subtitle_full));
            llDeleteAds.setVisibility(View.GONE);
            llFullversion.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before buying the non-consumable full-version product through the host
     * activity's InApp.buyProduct.
     */
    public void dialogBuyFullVersion() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle("Full Version");
        builder.setMessage(getContext().getResources().getString(R.string.dialog_add_full_version));

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast fails when the host activity does not implement InApp; that
                        // exception and any thrown by buyProduct are caught and only printed.
                        try {
                            ((InApp) getActivity()).buyProduct("non_consumable", "addons.fullversion");
                        }catch (Exception e){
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
     * Same dialog flow as dialogBuyFullVersion, but for the no-ads product.
     */
    public void dialogBuyNoAds() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle("No Ads");
        builder.setMessage(getContext().getResources().getString(R.string.dialog_delete_ads));

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            ((InApp) getActivity()).buyProduct("non_consumable", "addons.noads");
                        }catch (Exception e){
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
     * Contract a host activity can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
