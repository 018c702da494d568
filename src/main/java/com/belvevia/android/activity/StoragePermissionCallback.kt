package com.belvevia.android.activity

import android.Manifest
import androidx.core.app.ActivityCompat
import analytics.Analytics

/**
 * Enable in the storage dialog: asks for the storage permissions; LauncherActivity's
 * onRequestPermissionsResult takes the answer (request 10001).
 */
class StoragePermissionCallback(private val launcher: LauncherActivity) : () -> Unit {
    override fun invoke() {
        Analytics.get().logEvent("home_permission_dialog_click", "action", "enable")
        ActivityCompat.requestPermissions(
            launcher,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            10001
        )
    }
}
