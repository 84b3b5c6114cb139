package com.jallerix.addonsminecraft.utils.adService;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jallerix.addonsminecraft.R;

/**
 * Interstitial of the detail screens: launch creates it, load requests an ad, and show displays it
 * now or as soon as the requested ad has loaded.
 */
public class AdMob {

    Context context;
    InterstitialAd interstitialAd;
    private boolean showWhenLoaded = false;

    public AdMob(Context context) {
        this.context = context;
    }

    public void launchInterstitial() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    interstitialAd.show();
                }
            }
        });
    }

    public void loadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAdInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showWhenLoaded = true;
        }
    }
}
