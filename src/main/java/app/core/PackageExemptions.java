package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Which of the device's real packages a clone sees, and which packages stay out of the virtual space. */
public final class PackageExemptions {
    /** A device package a clone also sees: a system app. */
    public static boolean isExemptPackage(String packageName) {
        try {
            return isExemptApp(ProcessHost.getInstance().packageManager.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isExemptApp(ApplicationInfo info) {
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** The host app itself: hidden from a clone's package lists and never run inside the virtual space. */
    public static boolean isAllowedForCurrent(String packageName) {
        return TextUtils.equals(packageName, ProcessHost.getInstance().getPackageName());
    }
}
