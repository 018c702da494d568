package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's entry point (com.adjust.sdk:adjust-android 4.x, not rebuilt here):
 * onCreate keeps the configuration and sends nothing.
 */
public final class Adjust {
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }
}
