/*
 * Builds an app's key from its package name and user id joined by an underscore, e.g. com.whatsapp
 * with user 2 gives com.whatsapp_2.
 */
package com.belvevia.android.activity

import com.belvevia.android.network.model.AppInfo

internal object PackageKeyFormatter {
    fun format(it: AppInfo): CharSequence {
        val pkg = it.pkg
        return "${pkg?.packageName}_${it.userId}"
    }
}
