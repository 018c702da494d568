package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' init listener (see MobileAds stand-in). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
