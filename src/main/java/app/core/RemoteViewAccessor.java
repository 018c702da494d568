/*
 * Reads a view id and a PendingIntent from objects of a reflectively loaded class, through
 * annotated field accessors.
 */
package app.core;

import android.app.PendingIntent;

public abstract class RemoteViewAccessor {
    public static final Class reflectionClass = ReflectionBinder.loadClass(
            "", "",
            "", "", RemoteViewAccessor.class);

    @ReflectField(name = "viewId")
    private static FieldAccessor viewIdField;
    @ReflectField(name = "pendingIntent")
    private static FieldAccessor pendingIntentField;

    /**
     * Uses the bound viewId accessor if present, otherwise falls back to RemoteViewsHelper's
     * view-id accessor, then its name accessor, and returns -1 when none is available.
     */
    public static int getViewId(Object obj) {
        if (viewIdField != null) {
            return (int) viewIdField.get(obj);
        }
        FieldAccessor f = RemoteViewsHelper.getViewIdField();
        if (f == null) {
            f = RemoteViewsHelper.getNameField();
            if (f == null) {
                return -1;
            }
        }
        return (int) f.get(obj);
    }

    /**
     * Returns null whenever the pendingIntent field was not bound.
     */
    public static PendingIntent getPendingIntent(Object obj) {
        if (pendingIntentField != null) {
            return (PendingIntent) pendingIntentField.get(obj);
        }
        return null;
    }
}
