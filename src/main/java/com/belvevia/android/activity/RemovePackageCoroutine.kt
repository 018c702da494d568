/*
 * Drops an uninstalled app's entry from the home adapter and the application's pending list, then
 * updates installed user ids on the main thread and refreshes the apps.
 */
package com.belvevia.android.activity

import clone.PackageMonitor.InstalledAppData
import com.belvevia.android.VmApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.removePackage(installedData: InstalledAppData) {
    // If no entry matches, nothing runs, including the refresh.
    adapter.data.find { it.pkg.packageName == installedData.packageName && it.userId == installedData.userId }?.run {
        adapter.remove(this)
        VmApplication.getInstance().pendingList.remove(this)
        withContext(Dispatchers.Main) {
            updateInstalledUserId(installedData)
        }
        refreshAppsAsync()
    }
}
