/*
 * Binds mPendingIntent of RemoteViews.RemoteResponse to a static accessor through ReflectionBinder
 * when the class loads, and reads it for a given response.
 */
package app.core;

import android.app.PendingIntent;
import android.widget.RemoteViews;

// The PendingIntent a RemoteViews click response sends.
public abstract class PendingIntentAccessor {
    @ReflectField(name = "mPendingIntent")
    private static FieldAccessor pendingIntent;

    static {
        ReflectionBinder.bindStaticFields(PendingIntentAccessor.class, RemoteViews.RemoteResponse.class);
    }

    public static PendingIntent getPendingIntent(RemoteViews.RemoteResponse response) {
        // If binding left the accessor null, the method returns null instead of throwing.
        return pendingIntent != null ? (PendingIntent) pendingIntent.get(response) : null;
    }
}
