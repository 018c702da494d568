package com.google.android.gms.ads.nativead;

/** Stand-in for Google Mobile Ads' NativeAd (see MobileAds stand-in): it has no content. */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public void destroy() {
    }
}
