package com.belvevia.android.activity

import android.widget.Toast
import analytics.Analytics
import app.android.webscan.web.BaseScanWebActivity
import com.bradaria.android.utils.AppContext
import com.belvevia.android.R
import com.belvevia.android.dialog.WhatsAppRecommendDialog
import com.belvevia.android.network.model.AppInfo
import agreement.CloneRecords
import prefs.PrefsStore
import web.WebCloneManager

class RecommendDialogListener(val activity: HomeActivity) : WhatsAppRecommendDialog.RecommendDialogListener {

    /**
     * Stores the opt-out flag; webDialog!! throws if the dialog is already null.
     */
    override fun onNotRemind() {
        PrefsStore.putBoolean("key_whats_web_recommend_not_remind", true)
        Toast.makeText(AppContext.context, AppContext.context.getString(R.string.whats_web_dialog_not_remind), Toast.LENGTH_SHORT).show()
        activity.webDialog!!.dismiss()
        Analytics.getInstance().trackParam("web_vaopen_dialog_click", "action", "ignore")
    }

    override fun onConfirm() {
        activity.webDialog?.dismiss()
        val cloneApps = activity.adapter.data
        val webCloneManager = WebCloneManager.getInstance()
        // Reuse the existing web clone for this space, or create a new one
        val appInfo = webCloneManager.findApp(cloneApps, activity.mStartItem.userId)
            ?: WebCloneManager.getInstance().nextUserId().let { userId ->
                AppInfo(userId, true).apply {
                    // Name gets the one-based space number, e.g. user id 2 gives "Name(3)".
                    appName = "${appName}(${userId + 1})"
                    CloneRecords.addRecord(userId, pkg?.packageName)
                }
            }
        BaseScanWebActivity.start(activity, appInfo.userId, "from_main", appInfo.appName)
        Analytics.getInstance().trackParam("web_vaopen_dialog_click", "action", "confirm")
    }

    override fun onCancel() {
        activity.webDialog!!.dismiss()
        Analytics.getInstance().trackParam("web_vaopen_dialog_click", "action", "cancel")
        val startItem = activity.mStartItem
        // Cancelling still launches the start item in its own space.
        ShortcutHandleActivity.launchApp(activity, startItem.userId, startItem.pkg.packageName, startItem.appName)
    }
}
