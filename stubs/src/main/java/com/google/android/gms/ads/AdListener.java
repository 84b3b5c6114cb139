package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (the real SDK can't be had here): the callbacks the
 * app overrides, each doing nothing by default.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
