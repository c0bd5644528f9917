package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's interstitial, which no registry here serves. No ad ever loads, so
 * isLoaded answers false and there is nothing to show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
