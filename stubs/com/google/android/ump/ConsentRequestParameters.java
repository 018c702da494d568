package com.google.android.ump;

/** Stand-in for UMP's ConsentRequestParameters (see UserMessagingPlatform stand-in). */
public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
