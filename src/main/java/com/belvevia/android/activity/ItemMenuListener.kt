/*
 * Reacts to the long-press menu of one app tile on the home screen. Each action logs a
 * hold_menu_click event, tagged clone or hot from model.isClone. It then acts on the tile's model:
 * adding another copy in a free user space, opening the rename or delete dialog, stopping the
 * process through the engine, or placing a launcher shortcut. Results reach the screen through the
 * activity's view model, adapter or dialogs.
 */
package com.belvevia.android.activity

import android.widget.ImageView
import analytics.Analytics
import com.bradaria.android.utils.AppContext
import com.bradaria.android.utils.ToastHolder
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.dialog.AppPopupWindow
import com.belvevia.android.dialog.DeleteAppDialog
import com.belvevia.android.dialog.RenameDialog
import com.belvevia.android.network.model.AppInfo
import com.belvevia.android.shortcut.ShortcutManager
import core.CloneManager
import agreement.CloneRecords
import remote.RemoteCommand
import web.WebCloneManager

class ItemMenuListener(
    val model: AppInfo,
    val activity: HomeActivity,
    val iconView: ImageView
) : AppPopupWindow.PopupActionListener {

    override fun onAdd() {
        Analytics.getInstance().trackParams("hold_menu_click", mapOf(
            "package_name" to model.pkg!!.packageName,
            "action" to "add",
            "type" to if (model.isClone) "clone" else "hot"
        ))

        // Web clones take their space id from WebCloneManager, while other apps ask VmApplication
        // for a user id not yet used by this package.
        val userId =
            if (model.isWhatsWeb)
                WebCloneManager.getInstance().nextUserId()
            else
                VmApplication.findFreeUserId(model.pkg.packageName)

        // -1 means the record could not be added
        CloneRecords.addRecord(userId, model.pkg?.packageName)
            .takeIf { it != -1 }
            ?.let {
                // space_id is one-based, so userId 0 is reported as 1 and userId 2 as 3.
                Analytics.getInstance().trackParams("hold_clone_success", mapOf(
                    "package_name" to model.pkg!!.packageName,
                    "action" to if (model.isClone) "clone" else "hot",
                    "space_id" to (userId + 1).toString()
                ))
                // the new copy's tile; opening it installs the copy (ShortcutHandleActivity)
                activity.viewModel.refresh()
            }
    }

    override fun onRename(position: Int) {
        Analytics.getInstance().trackParams("hold_menu_click", mapOf(
            "package_name" to model.pkg!!.packageName,
            "action" to "rename",
            "type" to if (model.isClone) "clone" else "hot"
        ))
        // The callback keeps position so that only this row is redrawn after the new name is
        // saved.
        RenameDialog(
            activity,
            model.icon,
            model.appName,
            RenameAppCallback(model, activity, position)
        ).show()
    }

    override fun onUninstall() {
        // Clones are removed only after the user confirms in DeleteAppDialog, while hot entries
        // are dropped from the list and their cache cleared at once.
        if (model.isClone) {
            Analytics.getInstance().trackParams("hold_menu_click", mapOf(
                "package_name" to model.pkg!!.packageName,
                "action" to "delete",
                "type" to "clone"
            ))
            DeleteAppDialog(activity, model.pkg!!.packageName, RemoveCloneAction(model, activity)).show()
        } else {
            val adapter = activity.adapter
            adapter.remove(model)
            HomeActivity.clearAppCache(model, activity)
            Analytics.getInstance().trackParams("hold_menu_click", mapOf(
                "package_name" to model.pkg!!.packageName,
                "action" to "delete",
                "type" to "hot"
            ))
        }
    }

    override fun onForceStop() {
        CloneManager.getInstance()
        // Ask the engine to kill the app's process
        RemoteCommand.send(19, arrayOf<Any>(model.pkg!!.packageName, model.userId, "user kill"))

        // The toast is shown right after the request is sent, without waiting for any result from
        // the engine.
        ToastHolder.show(
            AppContext.context.getString(R.string.process_topped)
        )

        Analytics.getInstance().trackParams("hold_menu_click", mapOf(
            "package_name" to model.pkg!!.packageName,
            "action" to "stop",
            "type" to if (model.isClone) "clone" else "hot"
        ))
    }

    override fun onCreateShortcut() {
        // The shortcut uses the tile's shown drawable when the model has no icon, and newDrawable
        // gives it a separate drawable instance from the tile's.
        activity.shortcutManager.createShortcut(
            activity,
            model.pkg!!.packageName,
            model.userId,
            (model.icon ?: iconView.drawable)!!.constantState!!.newDrawable(),
            model.appName
        )
        Analytics.getInstance().trackParams("hold_menu_click", mapOf(
            "package_name" to model.pkg!!.packageName,
            "action" to "shortcut",
            "type" to if (model.isClone) "clone" else "hot"
        ))
    }
}
