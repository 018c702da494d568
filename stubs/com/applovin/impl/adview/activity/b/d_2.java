package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.view.View;

import com.applovin.impl.sdk.n_2;

/**
 * Stand-in for an AppLovin SDK internal ad-activity presenter (the SDK is not on Maven Central):
 * only the click routine that ClickDispatcher calls. AppLovin is not rebuilt here, so the click
 * does nothing.
 */
public class d_2 {
    public static void v(d_2 presenter, Activity activity, n_2 sdk, View view) {
    }
}
