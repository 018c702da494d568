/*
 * Saves the order of cloned apps on the home screen, and does nothing while the loading dialog is
 * up or the list is empty. Keys from PackageKeyFormatter are joined with ##, e.g. a_0##b_1, and
 * written synchronously.
 */
package com.belvevia.android.activity

import android.content.Context
import com.bradaria.android.utils.AppContext
import com.bradaria.android.utils.log.AppLogger
import prefs.PrefsStore

fun HomeActivity.saveInstallOrder() {
    if (loadingDialog == null && adapter.data.isNotEmpty()) {
        val data = adapter.data
        val clones = data.filter { it.isClone }
        val orderList = clones.joinToString("##") { PackageKeyFormatter.format(it) }
        AppContext.context.getSharedPreferences("file_name_install_package_order", Context.MODE_PRIVATE)
            .edit()
            .putString("install_package_list", orderList)
            .commit()
        AppLogger.debug("orderList3 ${PrefsStore.getString("install_package_list", "file_name_install_package_order")}")
    }
}
