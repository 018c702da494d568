/*
 * Handles install-state reports for a shortcut's package: a removal report for it opens the home
 * screen, but only while the clone manager still lists the package for the activity's user.
 */
package com.belvevia.android.activity

import clone.CloneManager

class ShortcutLaunchCallback(private val activity: ShortcutHandleActivity) : (Boolean, String) -> Unit {
    override fun invoke(installed: Boolean, packageName: String) {
        // Acts only when this activity's own package is removed from the device.
        if (!installed && packageName == activity.pkgName ) {
                CloneManager.getInstance().run {
                    if(isInstalled(activity.userId, activity.pkgName)) {
                        // When isMainVa is set, an empty tag is passed.
                        HomeActivity.Starter.start(activity, if(activity.isMainVa) "" else "main_from_shortcut")
                    }
                }
        }
    }
}
