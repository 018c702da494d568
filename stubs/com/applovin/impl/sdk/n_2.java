package com.applovin.impl.sdk;

/**
 * Stand-in for the AppLovin SDK's internal core object (the SDK is not on Maven Central);
 * ClickDispatcher only casts to it, so it declares no members.
 */
public class n_2 {
}
