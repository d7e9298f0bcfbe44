package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial (an ad service is not rebuilt here). It never has an
 * ad loaded, so every caller takes its no-ad branch; show() shows nothing.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
