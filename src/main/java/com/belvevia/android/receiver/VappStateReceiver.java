/*
 * Reacts to broadcasts about the hosted app's activities. A finish event schedules a delayed
 * follow-up task, chosen by AdManager's launchVappFrom. A block event opens
 * WhatsAppBannedTipsActivity for the given user when FeatureFlags allows it. Resume events are
 * received but do nothing.
 */
package com.belvevia.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradaria.android.utils.AppContext;
import com.bradaria.android.utils.ThreadUtils;
import com.bradaria.android.utils.log.AppLogger;
import com.belvevia.android.activity.WhatsAppBannedTipsActivity;

import config.FeatureFlags;

import lib.android.ads.mgr.AdManager;

import tasks.AssistResumeInsertTask;
import tasks.VappStateTask;

public class VappStateReceiver extends BroadcastReceiver {
    public boolean enabled = true;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLogger.infoAd("onReceive intent " + intent + " process: " + android.os.Process.myPid() + " mLaunchVappFrom " + AdManager.getInstance().launchVappFrom);
        if (intent.getAction().equals("com.bradaria.android.app.RESUME_ACTIVITY")) {
        } else if (intent.getAction().equals("com.bradaria.android.app.FINISH_ACTIVITY")) {
            final Boolean requestAssit = intent.getBooleanExtra("key_request_assist", false);

            // Launch source 1 posts VappStateTask after 300 ms. Any other value posts
            // AssistResumeInsertTask after 500 ms with the assist flag, which is false when the
            // extra is absent.
            if (AdManager.getInstance().launchVappFrom == 1) {
                ThreadUtils.postDelayed(new VappStateTask(this, 0), 300L);
            } else {
                ThreadUtils.postDelayed(new AssistResumeInsertTask(this, requestAssit, 20), 500L);
            }
        } else if (intent.getAction().equals("com.bradaria.android.app.ACTION_WHATSAPP_BLOCK_ACTIVITY")){
            AppLogger.debugWithArgs("AdManager", "ACTION_WHATSAPP_BLOCK_ACTIVITY");
            if (!FeatureFlags.isEnabled()){
                return;
            }
            // A missing user id extra falls back to DEFAULT_CODE, which is 0.
            int userId = intent.getIntExtra("key_request_userid", DEFAULT_CODE);
            AppLogger.debugWithArgs("AdManager", "userId=" + userId);
            Intent WhatAppBannedTipsIntent = new Intent(AppContext.context, WhatsAppBannedTipsActivity.class);
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            WhatAppBannedTipsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WhatAppBannedTipsIntent.putExtra("key_request_userid", userId);
            AppContext.context.startActivity(WhatAppBannedTipsIntent);
        }
    }
}
