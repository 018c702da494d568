package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (see MobileAds stand-in): load ends as
 * MobileAds.loadError says; show starts the placeholder AdActivity.
 */
public class InterstitialAd {
    /** The ad that AdActivity is showing. */
    public static InterstitialAd showing;

    public FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        String message = MobileAds.loadError;
        if (message == null) loadCallback.onAdLoaded(new InterstitialAd());
        else loadCallback.onAdFailedToLoad(new LoadAdError(3, message));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        showing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
