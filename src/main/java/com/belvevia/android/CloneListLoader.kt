/*
 * Builds the list of apps that can be cloned from every launcher activity on the device, then
 * signals that it is done through the application's pending callback. Each launchable package is
 * read with its signatures and may be dropped by the exclusion filter. Otherwise it goes to
 * registerApp with a free user id, the installed-package list and the disallowed list.
 * CloneActivity uses pending to learn when this load has finished.
 */
package com.belvevia.android

import android.content.Intent
import android.content.pm.PackageManager
import agreement.AppListUtils
import agreement.ApplicationInfoUtils
import appconfig.BuildConfigUtils
import com.bradaria.android.utils.log.AppLogger
import com.belvevia.android.network.model.AppInfo

fun VmApplication.loadCloneList() {
    // Nothing runs, not even the pending callback, once visibleApps already holds entries.
    if (VmApplication.getInstance().visibleApps.isEmpty()) {
        val pm = VmApplication.getInstance().packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        @Suppress("DEPRECATION")
        val resolveInfos = pm.queryIntentActivities(intent, 0)
        @Suppress("DEPRECATION")
        val platformInstalled = VmApplication.getInstance().packageManager.getInstalledPackages(0)
        val disallowedFromSettings = AppListUtils.getPackageList()
        for (ri in resolveInfos) {
            try {
                @Suppress("DEPRECATION")
                val packageInfo =
                    pm.getPackageInfo(ri.activityInfo.packageName, PackageManager.GET_SIGNATURES)
                        ?: continue
                // A null applicationInfo makes the !! throw, and the catch below then skips that
                // package.
                if (BuildConfigUtils.isFilterEnabled() && ApplicationInfoUtils.isExcluded(packageInfo.applicationInfo!!)) continue
                VmApplication.getInstance().registerApp(
                    AppInfo(
                        packageInfo,
                        VmApplication.findFreeUserId(ri.activityInfo.packageName),
                        false,
                    ),
                    platformInstalled,
                    disallowedFromSettings,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If no listener is registered yet, a logging callback is stored so there is always one to
        // invoke with true.
        pending ?: run { pending = { AppLogger.debug("cloneList load complete") } }
        pending?.invoke(true)
    }
}
