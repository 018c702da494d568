package com.google.android.ump;

import android.app.Activity;

/** Stand-in for UMP's ConsentInformation (see UserMessagingPlatform stand-in). */
public final class ConsentInformation {
    boolean answered;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /**
     * In this stub the request ignores its parameters and always succeeds at once; UMP fetches the
     * consent status and can fail.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        success.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return answered;
    }
}
