/*
 * Deletes a clone once the user confirms. For a web clone, its user id is dropped from the saved
 * web user list and a removal event is sent to each PackageEventHub listener directly. Other
 * clones are uninstalled through CloneManager. Both paths then clear the app's cache on the home
 * screen.
 */
package com.belvevia.android.activity

import com.belvevia.android.network.model.AppInfo
import core.CloneManager
import core.PackageEventHub
import web.WebCloneManager

internal class RemoveCloneAction(
    private val model: AppInfo,
    private val activity: HomeActivity
) : () -> Unit {
    override fun invoke() {
        if (model.isWhatsWeb) {
            val userId = model.userId
            val event = PackageEventHub.PackageEvent("webxxx.com.whatsapp", 1, "webxxx.com.whatsapp", userId)
            WebCloneManager.webUserIds.remove(userId)
            WebCloneManager.saveWebUsers()
            // Notify every registered listener that the web clone was removed
            for (listener in PackageEventHub.getInstance().listeners) {
                listener.onEvent(event)
            }
        } else {
            val cloneManager = CloneManager.getInstance()
            cloneManager.uninstallApp(model.userId, model.pkg!!.packageName)
        }
        HomeActivity.clearAppCache(model, activity)
    }
}
