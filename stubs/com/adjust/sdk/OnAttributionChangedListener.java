package com.adjust.sdk;

/**
 * Stand-in for Adjust's attribution listener (com.adjust.sdk:adjust-android 4.x).
 */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
