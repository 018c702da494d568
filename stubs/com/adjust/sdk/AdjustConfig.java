package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for Adjust's configuration (com.adjust.sdk:adjust-android 4.x): app token, environment,
 * background sending and the attribution listener, with only the members the app calls.
 */
public final class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;
    boolean sendInBackground;
    OnAttributionChangedListener onAttributionChangedListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }
}
