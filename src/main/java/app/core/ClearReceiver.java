/*
 * Receives a package broadcast and has the ContentObserverService drop the cached bundles kept for
 * that package and user.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Drops a package's cached content bundles for a user when its data goes.
public final class ClearReceiver extends BroadcastReceiver {
    private final ContentObserverService service;

    public ClearReceiver(ContentObserverService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Takes the scheme-specific part of the data URI, so package:com.example.app gives
        // com.example.app; an intent with no data passes null.
        String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        synchronized (service.cachedBundles) {
            // The user comes from EXTRA_USER_HANDLE and is 0 when the extra is absent.
            service.removeCachedBundles(intent.getIntExtra(Intent.EXTRA_USER_HANDLE, 0), null, packageName);
        }
    }
}
