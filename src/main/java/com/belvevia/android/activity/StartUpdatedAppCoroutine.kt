/*
 * Restarts an app after an update. It calls the hidden-API invoker with the shortcut's package and
 * user, removes that clone record and logs a vapp_update event. It then opens the app on the main
 * thread once at least 800 ms have passed since the given time.
 */
package com.belvevia.android.activity

import clone.CloneManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ipc.HiddenApiInvoker
import analytics.Analytics
import agreement.CloneRecords

internal suspend fun startUpdatedApp(activity: ShortcutHandleActivity, time: Long) {
    CloneManager.getInstance()
    HiddenApiInvoker.call(
        19,
        activity.pkgName,
        activity.userId,
        "user kill"
    )
    // The stored record for this user and package is removed before the app is opened again.
    CloneRecords.removeRecord(activity.userId, activity.pkgName)
    Analytics.getInstance().logEventWithParam("vapp_update", "package_name", activity.pkgName)
    withContext(Dispatchers.Main) {
        // wait until at least 800 ms have passed since the given time
        val remaining = 800 - Math.abs(System.currentTimeMillis() - time)
        if (remaining > 0) delay(remaining)
        activity.openApp()
    }
}
