package com.applovin.impl.adview.activity.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * The project's own receiver registration on API 34 and up (not AppLovin's), where a receiver
 * must say whether other apps may reach it.
 */
public final class p {
    /** For the system's own broadcasts (CLOSE_SYSTEM_DIALOGS). */
    public static void s(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
