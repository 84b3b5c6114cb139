/*
 * Hosts the feedback form: it creates a KissRaterFeedbackPresenter, records package and device
 * details in static fields, and shows KissRaterFeedbackFragment through the support fragment
 * manager on a fresh start. The fragment builds a KissRaterEntity from these statics. The
 * presenter calls didReceiveResponse after either outcome, which closes the activity with code
 * 999.
 */
package com.jallerix.addonsminecraft.kissrater;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class KissRateFeedbackActivity extends AppCompatActivity {

    KissRaterFeedbackFragment kissRateMainFragment;
    /**
     * Separate from KissRateActivity's statics of the same names; refreshed on every onCreate.
     */
    public static String app, appVersion, so, model, version;
    private KissRaterFeedbackPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new KissRaterFeedbackPresenter();
        presenter.initialize(this);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, appVersion stays as before.
            e.printStackTrace();
        }

        app = getPackageName();
        so = "android";
        model = Build.MANUFACTURER + " " + Build.MODEL;
        version = Build.VERSION.RELEASE;

        // A recreated activity gets its dialog back from the manager.
        if (kissRateMainFragment == null && savedInstanceState == null) {
            kissRateMainFragment = new KissRaterFeedbackFragment();
            kissRateMainFragment.setCancelable(false);
            kissRateMainFragment.show(getSupportFragmentManager(), "KR_MAIN_FRAGMENT");
        }
    }


    public KissRaterFeedbackPresenter getKissRaterPresenter() {
        return presenter;
    }

    public void didReceiveResponse() {
        setResult(999);
        finish();
    }

}
