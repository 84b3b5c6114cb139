/*
 * An activity that exists only for one interstitial. onCreate starts the load, the load callback
 * shows the ad, and the activity finishes when the ad closes or fails, which returns the user to
 * the screen underneath.
 */
package com.jallerix.addonsminecraft.utils.adService;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jallerix.addonsminecraft.R;

/**
 * Started by PubliJalleRix when the publisher's popup is active: shows one interstitial and closes
 * when it is closed or fails to load.
 */
public class PopUpInterstitial extends AppCompatActivity {

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown from onAdLoaded because it can only be shown once it has loaded,
                // not straight after loadAd.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Without this finish, a failed load would leave an empty activity on screen.
                finish();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
