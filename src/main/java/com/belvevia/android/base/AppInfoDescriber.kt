/*
 * Formats an app entry as one line of text with its package name and user id.
 */
package com.belvevia.android.base

import com.belvevia.android.network.model.AppInfo

internal object AppInfoDescriber : (AppInfo) -> CharSequence {
    override fun invoke(appInfo: AppInfo): CharSequence {
        return "pkgName: ${appInfo.pkg?.packageName} userId: ${appInfo.userId}"
    }
}
