package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for Google Mobile Ads' AdLoader for native ads (see MobileAds stand-in): loadAd hands an
 * empty NativeAd to the listener, or fails through the AdListener, as MobileAds.loadError says.
 */
public final class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError error = MobileAds.pendingError();
        if (error == null) {
            if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd());
        } else if (adListener != null) {
            adListener.onAdFailedToLoad(error);
        }
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
