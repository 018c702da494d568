package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin MAX's native ad loader (see AppLovinSdk stand-in): loadAd hands an empty
 * MaxNativeAdView to the listener, or fails, as AppLovinSdk.loadError says.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) return;
        String message = AppLovinSdk.loadError;
        MaxAd ad = () -> adUnitId;
        if (message == null) listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
        else listener.onNativeAdLoadFailed(adUnitId, () -> message);
    }

    public void destroy(MaxAd ad) {
    }
}
