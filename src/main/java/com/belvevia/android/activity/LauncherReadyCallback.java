/*
 * Ad-load callback for the launcher: a successful load marks the ad as shown, and a failed load
 * leaves the launcher unchanged.
 */
package com.belvevia.android.activity;

import callback.AdLoadCallback;

public final class LauncherReadyCallback implements AdLoadCallback {
    public final LauncherActivity activity;

    public LauncherReadyCallback(LauncherActivity activity) {this.activity = activity;}

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess() {
        activity.setAdShown(true);
    }
}
