package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Stand-in for Google Mobile Ads' AdActivity (see MobileAds stand-in): the screen an interstitial
 * covers the app with. It shows a plain placeholder text; leaving it dismisses the ad.
 */
public class AdActivity extends Activity {
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = InterstitialAd.showing;
        TextView placeholder = new TextView(this);
        placeholder.setText("Ad placeholder");
        placeholder.setOnClickListener(v -> finish());
        setContentView(placeholder);
        if (ad != null && ad.callback != null) ad.callback.onAdShowedFullScreenContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && ad.callback != null) ad.callback.onAdDismissedFullScreenContent();
        if (InterstitialAd.showing == ad) InterstitialAd.showing = null;
    }
}
