/*
 * Handles the buttons of the banned-tips dialog. Confirm and cancel both dismiss the dialog, log
 * one analytics event whose action parameter names the choice, and finish the activity. Before
 * finishing, confirm opens the web scan screen for the activity's userId, first creating and
 * recording a clone entry if the pending list has none.
 */
package com.belvevia.android.activity;

import app.android.webscan.web.BaseScanWebActivity;

import com.belvevia.android.VmApplication;
import com.belvevia.android.dialog.WhatsAppRecommendDialog.RecommendDialogListener;
import com.belvevia.android.network.model.AppInfo;

import analytics.Analytics;
import agreement.CloneRecords;
import web.WebCloneManager;

class WhatsAppBannedListener implements RecommendDialogListener {
    public final WhatsAppBannedTipsActivity activity;

    public WhatsAppBannedListener(WhatsAppBannedTipsActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty because the activity hides the not-remind icon.
     */
    @Override
    public final void onNotRemind() {
    }

    @Override
    public final void onConfirm() {
        activity.bannedDialog.dismiss();
        Analytics.getInstance().logEventWithParam("web_banned_dialog_click", "action", "confirm");
        AppInfo appInfo = WebCloneManager.getInstance().findApp(VmApplication.instance.pendingList, activity.userId);
        if (appInfo == null) {
            // No clone for this user yet: create one under the next free user id
            int newUserId = WebCloneManager.getInstance().nextUserId();
            appInfo = new AppInfo(newUserId, true);
            // The suffix shows the user id plus one, so userId 2 appends "(3)" to the name.
            appInfo.appName = appInfo.appName + "(" + (appInfo.userId + 1) + ")";
            String packageName = appInfo.pkg.packageName;
            CloneRecords.addRecord(appInfo.userId, packageName);
        }
        BaseScanWebActivity.start(activity, appInfo.userId, "from_main", appInfo.appName);
        activity.finish();
    }

    @Override
    public final void onCancel() {
        activity.bannedDialog.dismiss();
        Analytics.getInstance().logEventWithParam("web_banned_dialog_click", "action", "cancel");
        activity.finish();
    }
}
