/*
 * Handles package change callbacks for the home list: a removal drops the matching entry from the
 * adapter and from the pending list, and any other change reloads the whole list.
 */
package com.belvevia.android.activity

import com.belvevia.android.VmApplication

internal class PackageRemovedHandler(private val activity: HomeActivity) : (Boolean, String) -> Unit {
    override fun invoke(installed: Boolean, packageName: String) {
        if (!installed) {
            // Only the first entry with this package name is removed. If none matches, the handler
            // returns and nothing is refreshed.
            val info = activity.adapter.data.find { it.pkg.packageName == packageName } ?: return
            activity.adapter.remove(info)
            VmApplication.getInstance().pendingList.remove(info)
            activity.refreshAppsAsync()
        } else {
            // An installed or replaced package reloads the whole list.
            activity.refreshAppList()
        }
    }
}
