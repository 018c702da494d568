/*
 * Adds a home-list entry for a package newly installed in a clone user, unless one is already
 * there. The pending list is rebuilt from the adapter's clone entries. A match on package name and
 * user id, or a package in ConfigStore.excludedPackages, skips the insert. The main-thread reloads
 * at the end run in every case.
 */
package com.belvevia.android.activity

import com.belvevia.android.VmApplication
import com.belvevia.android.network.model.AppInfo
import clone.CloneManager
import clone.PackageMonitor.InstalledAppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import config.ConfigStore

internal suspend fun packageInstalledCoroutine(data: InstalledAppData, activity: HomeActivity) {
    val isWhatsApp = data.packageName == "webxxx.com.whatsapp"
    // The fixed WhatsApp package name is always treated as a split entry, and CloneManager is not
    // asked about it.
    val isVMSplit = if (isWhatsApp) true else CloneManager.getInstance().isVMSplit(data.userId, data.packageName)
    // The pending list is replaced rather than appended to, so it mirrors the adapter's current
    // clone entries before the duplicate check.
    VmApplication.getInstance().pendingList =
        ArrayList(activity.adapter.data.filter { it.isClone })
    val existing = VmApplication.getInstance().pendingList.find {
        it.pkg.packageName == data.packageName && it.userId == data.userId
    }
    if (existing == null) {
        if (ConfigStore.excludedPackages.contains(data.packageName)) {
            // skip
        } else if (isWhatsApp) {
            val appInfo = AppInfo(data.userId, true)
            // The label gets the user id plus one, so user 0 is shown as "(1)" and user 1 as
            // "(2)".
            appInfo.appName += "(${data.userId + 1})"
            val index = activity.viewModel.findInsertPosition(appInfo)
            activity.viewModel.insertApp(appInfo, index)
            activity.refreshAppsAsync()
        } else {
            // If no package info comes back for this user, no entry is inserted, but the
            // main-thread refresh below still runs.
            CloneManager.getInstance().getInstalledPackageInfo(data.userId, data.packageName)?.let { info ->
                val appInfo = AppInfo(info, data.userId, isVMSplit)
                appInfo.appName = info.applicationInfo!!.loadLabel(activity.packageManager)
                    .toString() + "(${data.userId + 1})"
                val index = activity.viewModel.findInsertPosition(appInfo)
                activity.viewModel.insertApp(appInfo, index)
                activity.refreshAppsAsync()
            }
        }
    }
    // Runs on the main thread whether or not an entry was inserted above, so the installed user id
    // is recorded and the list reloads either way.
    withContext(Dispatchers.Main) {
        HomeActivity.updateInstalledUserId(activity, data)
        activity.refreshAppList()
        activity.refreshAppsAsync()
    }
}
