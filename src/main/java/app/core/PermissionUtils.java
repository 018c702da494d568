/*
 * Rewrites the permission list carried by one particular intent for packages that need it.
 * filterPermissions first checks the intent's action and a required extra, then asks
 * needsPermissionFilter whether the calling package qualifies. Only then are entries from
 * ignoredPermissions removed and addedPermissions appended. The static block fills the lists and
 * three parallel five-entry tables, and indexes the names.
 */
package app.core;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class PermissionUtils {

    public static final List<String> ignoredPermissions;

    public static final List<String> addedPermissions;

    /**
     * Maps each entry of permissionNames to its position, so one lookup gives the index into
     * defaultValues and enabledFlags; a duplicate name would keep only its last index.
     */
    public static final HashMap<String, Integer> indexByName;

    public static final String[] permissionNames;

    public static final String[] defaultValues;

    public static final boolean[] enabledFlags;

    static {
        indexByName = new HashMap<>();
        ignoredPermissions = Arrays.asList(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""));
        addedPermissions = Arrays.asList(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""));
        // The three arrays below are parallel and must keep the same length and order, because
        // index i in each describes the same entry.
        permissionNames = new String[]{
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "")
        };
        defaultValues = new String[]{
                StringDecryptor.decrypt("", ""),
                null,
                null,
                null,
                null
        };
        enabledFlags = new boolean[]{
                true,
                true,
                true,
                false,
                false
        };
        for (int i = 0; i < permissionNames.length; i++) {
            indexByName.put(permissionNames[i], i);
        }
    }

    public static void filterPermissions(int uid, Intent intent, String pkgName) {
        boolean isMediaStatisticIntent = TextUtils.equals(StringDecryptor.decrypt("", ""), intent.getAction())
                && intent.hasExtra(StringDecryptor.decrypt("", ""));
        if (!(isMediaStatisticIntent)) {
            return;
        }
        if (!(needsPermissionFilter(uid, pkgName))) {
            return;
        }
        // The permission array is read only after both gates pass, so other intents and
        // non-qualifying packages are left untouched.
        String[] permissions = intent.getStringArrayExtra(StringDecryptor.decrypt("", ""));
        if (ArrayUtils.isEmptyArray(permissions)) {
            return;
        }
        // The array is copied into an ArrayList because the list from Arrays.asList cannot remove
        // elements through its iterator.
        List<String> filteredPermissions = new ArrayList<>(Arrays.asList(permissions));
        boolean modified = false;
        for (Iterator iterator = filteredPermissions.iterator(); iterator.hasNext(); ) {
            String permission = (String) iterator.next();
            if (ignoredPermissions.contains(permission)) {
                iterator.remove();
                modified = true;
            }
        }
        // When no ignored entry was found, the intent keeps its original array and nothing is
        // appended; replacements are added only alongside a removal.
        if (!modified) {
            return;
        }
        // Entries are appended even if already present, so the result can hold duplicates.
        filteredPermissions.addAll(addedPermissions);

        String[] result = new String[filteredPermissions.size()];
        for (int i = 0; i < filteredPermissions.size(); i++) {
            result[i] = filteredPermissions.get(i);
        }
        intent.putExtra(StringDecryptor.decrypt("", ""), result);
    }

    /**
     * Returns true only on Android 13 or later when the host targets SDK 33 or higher and the
     * package targets 30 to 32; for example, a package target of 31 with a host target of 33 gives
     * true, while 29 or 33 gives false.
     */
    public static boolean needsPermissionFilter(int uid, String pkgName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        int pkgTargetSdk;
        // Outside a secondary process the target SDK comes from ProcessHost; inside one it is
        // looked up per uid and package, and a failed lookup disables filtering.
        if (!ProcessHost.isSecondaryProcess()) {
            pkgTargetSdk = ProcessHost.getInstance().getTargetSdk();
        } else {
            ApplicationInfo applicationInfo = PackageService.getInstance()
                    .getApplicationInfo(0, uid, pkgName);
            if (applicationInfo == null) {
                return false;
            }
            pkgTargetSdk = applicationInfo.targetSdkVersion;
        }
        int appTargetSdk = ProcessHost.getInstance().getAppTargetSdk();
        return appTargetSdk >= 33 && pkgTargetSdk < 33 && pkgTargetSdk >= 30;
    }
}
