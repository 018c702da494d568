package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Intent;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's interstitial (see AppLovinSdk stand-in): showAd starts the
 * placeholder AppLovinFullscreenActivity.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub the listener is called before loadAd returns, while the MAX SDK loads
     * asynchronously; isReady still becomes true without a listener.
     */
    public void loadAd() {
        MaxError error = MaxAds.pendingError();
        loaded = error == null ? MaxAds.placeholder(adUnitId) : null;
        if (listener == null) return;
        if (error == null) listener.onAdLoaded(loaded);
        else listener.onAdLoadFailed(adUnitId, error);
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        MaxAd ad = loaded;
        loaded = null;
        AppLovinFullscreenActivity.showing = ad;
        AppLovinFullscreenActivity.listener = listener;
        activity.startActivity(new Intent(activity, AppLovinFullscreenActivity.class));
    }
}
