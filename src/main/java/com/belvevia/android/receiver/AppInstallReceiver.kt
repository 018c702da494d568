package com.belvevia.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The device's package added/replaced (installed = true) and removed (false) broadcasts, handed to
 * the listener with the package name. The removal that comes first in an update is not a removal.
 */
class AppInstallReceiver(private val listener: (Boolean, String) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pkg = intent.data?.schemeSpecificPart ?: return
        if (intent.action == Intent.ACTION_PACKAGE_REMOVED && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
        listener(intent.action != Intent.ACTION_PACKAGE_REMOVED, pkg)
    }
}
