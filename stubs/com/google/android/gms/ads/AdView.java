package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner AdView (see MobileAds stand-in): an empty placeholder
 * view; loadAd reports to the AdListener as MobileAds.loadError says.
 */
public class AdView extends FrameLayout {
    private AdListener listener;
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener == null) return;
        LoadAdError error = MobileAds.pendingError();
        if (error == null) listener.onAdLoaded();
        else listener.onAdFailedToLoad(error);
    }

    public void destroy() {
        listener = null;
    }
}
