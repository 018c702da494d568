package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/** Part of the AppLovin stand-in (see AppLovinSdk): the placeholder ad and the load error. */
final class MaxAds {
    static MaxAd placeholder(String adUnitId) {
        return () -> adUnitId;
    }

    static MaxError pendingError() {
        String message = AppLovinSdk.loadError;
        return message == null ? null : () -> message;
    }
}
