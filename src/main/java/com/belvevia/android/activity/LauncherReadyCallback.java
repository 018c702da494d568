package com.belvevia.android.activity;

import callback.ResultCallback;

/**
 * Sets isAdShown only on success; failure leaves the flag as it was.
 */
@kotlin.j0_2
public final class LauncherReadyCallback implements ResultCallback {
    public final LauncherActivity activity;

    public LauncherReadyCallback(LauncherActivity activity) {this.activity = activity;}

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess() {
        activity.isAdShown = true;
    }
}
