package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (an ad service is not rebuilt here). The stand-in
 * InterstitialAd never loads an ad, so it never calls onAdClosed.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
