/*
 * Hosts the rating prompt: it builds the presenter, stores package and device details in static
 * fields, and shows the main dialog on a fresh start. The dialog fragments read those statics to
 * build a KissRaterEntity. Each outcome method ends the activity with result code 999, and the
 * positive one first opens the store page.
 */
package com.jallerix.addonsminecraft.kissrater;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class KissRateActivity extends AppCompatActivity {

    KissRateMainFragment kissRateMainFragment;
    /**
     * Static so the dialogs can read them without a reference; every onCreate overwrites them.
     */
    public static String app, appVersion, so, model, version;
    private KissRaterPresenter kissRaterPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        kissRaterPresenter = new KissRaterPresenter(this);
        kissRaterPresenter.initialize(this);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure appVersion keeps its earlier value, which is null on first launch.
            e.printStackTrace();
        }

        app = getPackageName();
        so = "android";
        // Manufacturer and model joined by one space.
        model = Build.MANUFACTURER + " " + Build.MODEL;
        version = Build.VERSION.RELEASE;

        // A recreated activity gets its dialogs back from the manager.
        if (kissRateMainFragment == null && savedInstanceState == null) {
            kissRateMainFragment = new KissRateMainFragment();
            kissRateMainFragment.setCancelable(false);
            kissRateMainFragment.show(getFragmentManager(), "KR_MAIN_FRAGMENT");
        }
    }

    public KissRaterPresenter getKissRaterPresenter() {
        return kissRaterPresenter;
    }

    public void didReceiveKissRaterPositive() {
        // All four outcomes return the same code, so callers cannot tell them apart by it.
        setResult(999);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
        finish();
    }

    public void didReceiveKissRaterPositiveError() {
        setResult(999);
        finish();
    }

    public void didReceiveKissRaterNegative() {
        setResult(999);
        finish();
    }

    public void didReceiveKissRaterNegativeError() {
        setResult(999);
        finish();
    }
}
