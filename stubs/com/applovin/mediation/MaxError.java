package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxError (see AppLovinSdk stand-in). */
public interface MaxError {
    String getMessage();
}
