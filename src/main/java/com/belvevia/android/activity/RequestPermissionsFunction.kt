/*
 * Asks for storage access in a way that depends on the Android version. Android 11 and above open
 * the system screen for all-files access for one fixed package. Older versions request the read
 * and write storage runtime permissions.
 */
package com.belvevia.android.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat

internal class RequestPermissionsFunction(private val receiver: HomeActivity) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:com.bradaria.android")
            )
            // Both branches use request code 10001. On Android 11 and above the answer comes back
            // as an activity result, and on older versions as a permission result.
            receiver.startActivityForResult(intent, 10001)
        } else {
            ActivityCompat.requestPermissions(
                receiver,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                10001
            )
        }
    }
}
