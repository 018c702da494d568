package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google's User Messaging Platform (UMP consent SDK, not on Maven Central). No form is
 * fetched or drawn: asking for consent counts the request in formsShown and stores the answer a
 * test sets in consentGiven (default: given), which canRequestAds then reports.
 */
public final class UserMessagingPlatform {
    /** Test switch: the user's answer to the consent form. */
    public static volatile boolean consentGiven = true;
    /** How many times a consent form was asked for. */
    public static volatile int formsShown;

    private static ConsentInformation information;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new ConsentInformation();
        return information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (!info.canRequestAds()) {
            formsShown++;
            info.answered = consentGiven;
        }
        listener.onConsentFormDismissed(null);
    }

    /** Forgets the stored answer (a fresh install). */
    public static synchronized void reset() {
        information = null;
        formsShown = 0;
    }
}
