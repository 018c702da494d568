package com.adjust.sdk;

/**
 * Stand-in for Adjust's attribution data (com.adjust.sdk:adjust-android 4.x); the app only logs it.
 */
public final class AdjustAttribution {
}
