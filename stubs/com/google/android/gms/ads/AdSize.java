package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdSize (see MobileAds stand-in). */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
