package com.google.android.ump;

/** Stand-in for UMP's ConsentForm (see UserMessagingPlatform stand-in). */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
