package com.jallerix.addonsminecraft.utils.adService;

import android.content.Context;

/**
 * The second ad source: one call loads an interstitial and shows it once loaded.
 */
public class Mobusi extends AdMob {

    public Mobusi(Context context) {
        super(context);
    }

    @Override
    public void loadInterstitial() {
        launchInterstitial();
        super.loadInterstitial();
        showAdInterstitial();
    }
}
