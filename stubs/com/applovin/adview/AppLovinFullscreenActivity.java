/*
 * Shows a text view that closes when tapped, reporting the ad from the static fields as displayed
 * on create and as hidden on destroy.
 */
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for AppLovin's full-screen ad activity (see AppLovinSdk stand-in): shows a plain
 * placeholder text; leaving it hides the ad.
 */
public class AppLovinFullscreenActivity extends Activity {
    public static MaxAd showing;
    public static MaxAdListener listener;

    private MaxAd ad;
    private MaxAdListener adListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = showing;
        adListener = listener;
        TextView placeholder = new TextView(this);
        placeholder.setText("Ad placeholder");
        placeholder.setOnClickListener(v -> finish());
        setContentView(placeholder);
        if (adListener != null) adListener.onAdDisplayed(ad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adListener != null) adListener.onAdHidden(ad);
    }
}
