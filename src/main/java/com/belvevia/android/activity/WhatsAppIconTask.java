/*
 * A runnable with two modes. Mode 0 runs on a worker thread: it finds the com.whatsapp entry in
 * the pending list, loads its icon through PackageManager if none is cached, and posts a mode 1
 * copy of itself to the main thread. Any other mode sets that icon on the dialog's iconView. This
 * split keeps package-manager work off the UI thread while the view update stays on it.
 */
package com.belvevia.android.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bradaria.android.utils.ThreadUtils;
import com.belvevia.android.VmApplication;
import com.belvevia.android.network.model.AppInfo;

public final class WhatsAppIconTask implements Runnable {
    public final WhatsAppBannedTipsActivity activity;
    /**
     * 0 selects the background lookup; any other value selects the main-thread update, which
     * expects whatsAppInfo and its icon to be set already.
     */
    public final int method;

    public WhatsAppIconTask(WhatsAppBannedTipsActivity activity, int method) {
        this.method = method;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.method) {
            case 0:
                // Looks up the cloned WhatsApp entry and loads its icon off the main thread
                WhatsAppBannedTipsActivity activity = this.activity;
                for (AppInfo info : VmApplication.instance.pendingList) {
                    if (TextUtils.equals(info.pkg.packageName, "com.whatsapp")) {
                        activity.whatsAppInfo = info;
                        break;
                    }
                }
                AppInfo appInfo = activity.whatsAppInfo;
                if (appInfo != null) {
                    if (appInfo.icon == null) {
                        PackageManager pm = VmApplication.instance.getPackageManager();
                        ApplicationInfo applicationInfo = activity.whatsAppInfo.pkg.applicationInfo;
                        Drawable drawable;
                        try {
                            drawable = pm.getApplicationIcon(applicationInfo);
                        } catch (Exception e) {
                            // If the lookup fails, the generic activity icon is used, so the
                            // cached icon is still filled in.
                            drawable = pm.getDefaultActivityIcon();
                        }
                        activity.whatsAppInfo.icon = drawable;
                    }
                    if (activity.whatsAppInfo.icon != null) {
                        ThreadUtils.runOnMainThread(new WhatsAppIconTask(activity, 1));
                    }
                }
                break;
            default:
                this.activity.bannedDialog.iconView.setImageDrawable(this.activity.whatsAppInfo.icon);
                break;
        }
    }
}
