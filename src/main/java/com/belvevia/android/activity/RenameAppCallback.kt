/*
 * Applies a new name from the rename dialog. It trims the name, stores it in the model and in the
 * file_install_package_name preferences under pkg_name_<package>_<userId>, then redraws the row
 * and reloads the app list.
 */
package com.belvevia.android.activity

import android.content.Context
import com.bradaria.android.utils.AppContext
import com.belvevia.android.network.model.AppInfo

internal class RenameAppCallback(
    private val model: AppInfo,
    private val activity: HomeActivity,
    private val position: Int
) : (String) -> Unit {
    override fun invoke(name: String) {
        model.appName = name.trim()
        val key = "pkg_name_" + model.pkg?.packageName + "_" + model.userId
        val value = name.trim()
        // commit writes synchronously, so the stored name is saved before the list reloads.
        AppContext.context.getSharedPreferences("file_install_package_name", Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .commit()
        activity.adapter.notifyItemChanged(position)
        activity.refreshAppsAsync()
    }
}
