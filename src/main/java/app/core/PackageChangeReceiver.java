/*
 * Reacts to a package broadcast by looking up the virtual package of the same name. When
 * needsUpdate holds for its metadata, it posts a task of kind 1 for each user that has that
 * package.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The device's package changes: a clone installed from a device app is reinstalled when that app changed. */
public final class PackageChangeReceiver extends BroadcastReceiver {
    public final PackageService service;

    public PackageChangeReceiver(PackageService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // The package name is the scheme-specific part of the data URI (package:name); with no
        // data it is null, and getPackageSetting is asked with null.
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        PackageState state = service.getPackageSetting(packageName);
        if (state == null || !service.needsUpdate(state.meta)) {
            return;
        }
        for (int userId : service.getUserIdsForPackage(packageName)) {
            service.postTask(userId, 1, 0, packageName);
        }
    }
}
