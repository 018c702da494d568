package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' FullScreenContentCallback (see MobileAds stand-in). */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
