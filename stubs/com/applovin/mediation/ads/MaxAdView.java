package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/** Stand-in for AppLovin MAX's banner view (see AppLovinSdk stand-in): an empty placeholder. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub loadAd calls the listener before it returns and skips the load without one,
     * while the MAX SDK loads asynchronously.
     */
    public void loadAd() {
        if (listener == null) return;
        MaxError error = MaxAds.pendingError();
        if (error == null) listener.onAdLoaded(MaxAds.placeholder(adUnitId));
        else listener.onAdLoadFailed(adUnitId, error);
    }

    public void destroy() {
        listener = null;
    }
}
