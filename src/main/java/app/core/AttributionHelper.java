package app.core;

import android.content.Context;

/**
 * Start-up step after the native bridge (VmApplication.attachBaseContext): a clone's data-access
 * attribution, which only the native layer sets up; the host's context needs none.
 */
public final class AttributionHelper {
    public static void attributeContext(Context context) {
    }
}
