package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (see MobileAds stand-in). */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
