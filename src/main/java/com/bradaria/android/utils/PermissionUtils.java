/*
 * Reports whether the app has all-files access, choosing the check by the running API level.
 */
package com.bradaria.android.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * All-files access: "manage external storage" from API 30, the storage permissions below it.
 */
public final class PermissionUtils {
    public static boolean hasAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // Below API 30, both read and write must be granted. AppContext.context must already be
        // set, or this throws NullPointerException.
        return AppContext.context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && AppContext.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
