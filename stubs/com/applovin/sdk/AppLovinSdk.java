package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK with MAX mediation (not on Maven Central). No ad network is
 * reached: initializeSdk reports completion at once, and every MAX load (MaxInterstitialAd,
 * MaxAdView, MaxNativeAdLoader) ends as a test sets loadError: null (the default) loads a plain
 * placeholder, a message fails the load with it. No ad content is ever made.
 */
public final class AppLovinSdk {
    /** Test switch: null = loads succeed; otherwise loads fail with this message. */
    public static volatile String loadError;

    private static AppLovinSdk instance;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
