package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxAd (see AppLovinSdk stand-in). */
public interface MaxAd {
    String getAdUnitId();
}
