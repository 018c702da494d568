package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not on Maven Central). No ad
 * network is reached: initialize reports completion with no adapters, and every load of this
 * stand-in (AdView, InterstitialAd, AdLoader) ends as a test sets loadError: null (the default)
 * loads a plain placeholder, a message fails the load with it. No ad content is ever made.
 */
public final class MobileAds {
    /** Test switch: null = loads succeed; otherwise loads fail with this message. */
    public static volatile String loadError;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) listener.onInitializationComplete(Collections::emptyMap);
    }

    static LoadAdError pendingError() {
        String message = loadError;
        return message == null ? null : new LoadAdError(3, message);
    }
}
