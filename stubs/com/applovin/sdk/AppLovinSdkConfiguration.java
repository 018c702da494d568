package com.applovin.sdk;

/** Stand-in for AppLovin's SDK configuration (see AppLovinSdk stand-in); carries nothing. */
public final class AppLovinSdkConfiguration {
}
