/*
 * Hosts the WhatsApp recommend dialog for the user id passed in the intent. onCreate registers a
 * receiver for system-dialog close broadcasts and builds the dialog with the not-remind icon
 * hidden. It then starts a background icon task, attaches the button and Back listeners, shows the
 * dialog and logs the event. onDestroy unregisters the receiver, which keeps registration paired
 * with the activity's lifetime. Home and recent-apps broadcasts post a DispatchRunnable after 200
 * ms.
 */
package com.belvevia.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.belvevia.android.dialog.WhatsAppRecommendDialog;
import com.belvevia.android.network.model.AppInfo;

import analytics.Analytics;

public class WhatsAppBannedTipsActivity extends Activity {
    /**
     * WhatsAppIconTask fills this in on a pool thread; it stays null until a com.whatsapp entry is
     * found in the pending list.
     */
    public AppInfo whatsAppInfo = null;
    public WhatsAppRecommendDialog bannedDialog;
    public final HomeWatcherReceiver homeWatcher = new HomeWatcherReceiver();

    public int userId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // On API 34 and later, the overload with RECEIVER_NOT_EXPORTED keeps other apps from
        // sending broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(homeWatcher, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(homeWatcher, intentFilter);
        }

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; WhatsAppBannedListener uses this id to find or
        // create a clone.
        userId = intent.getIntExtra("key_request_userid", 0);
        bannedDialog = new WhatsAppRecommendDialog(WhatsAppBannedTipsActivity.this);
        bannedDialog.setCanceledOnTouchOutside(false);
        bannedDialog.notRemindIcon.setVisibility(View.GONE);
        // The icon lookup runs off the main thread, so the dialog appears at once and its icon is
        // set later.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new WhatsAppIconTask(this, 0));
        bannedDialog.setListener(new WhatsAppBannedListener(WhatsAppBannedTipsActivity.this));
        bannedDialog.setOnKeyListener(new DismissOnBackListener(this));
        bannedDialog.show();
        Analytics.getInstance().logEvent("web_banned_dialog_show");
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(homeWatcher);
        super.onDestroy();
    }

    public class HomeWatcherReceiver extends BroadcastReceiver {
        public final WhatsAppBannedTipsActivity activity = WhatsAppBannedTipsActivity.this;
        private static final String SYSTEM_REASON = "reason";
        private static final String SYSTEM_HOME_KEY = "homekey";
        private static final String SYSTEM_HOME_KEY_LONG = "recentapps";
        private static final String SYSTEM_LOCK = "lock";

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("HomeWatcherReceiver", "onReceive: action: " + action);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                Log.i("HomeWatcherReceiver", "from: " + reason);
                // String.valueOf turns a missing reason into "null", so none of the comparisons
                // throws when the extra is absent.
                if (String.valueOf(reason).equalsIgnoreCase(SYSTEM_HOME_KEY)) {
                    Log.i("HomeWatcherReceiver", "Home Key");
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 0), 200);
                } else if (String.valueOf(reason).equalsIgnoreCase(SYSTEM_HOME_KEY_LONG)) {
                    Log.i("HomeWatcherReceiver", "long press home key or activity switch");
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 0), 200);
                } else if (String.valueOf(reason).equalsIgnoreCase(SYSTEM_LOCK)) {
                    Log.i("HomeWatcherReceiver", "lock");
                }
            }
        }
    }
}
