/*
 * Writes a debug line for each lifecycle step of every activity, except saving state.
 */
package com.belvevia.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bradaria.android.utils.log.AppLogger

/**
 * Logs the app's pages as they come and go (registered by VmApplication in the main process).
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")
    override fun onActivityStarted(activity: Activity) = log(activity, "started")
    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")
    override fun onActivityPaused(activity: Activity) = log(activity, "paused")
    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")
    /**
     * Saving state is left out of the log.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")

    private fun log(activity: Activity, state: String) {
        // For example, this writes "HomeActivity resumed". simpleName comes from the runtime
        // class, so a subclass logs its own name, and an anonymous class logs an empty name.
        AppLogger.debug("${activity.javaClass.simpleName} $state")
    }
}
