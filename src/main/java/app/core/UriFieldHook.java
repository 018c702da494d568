/*
 * Gives write access to an mUri field bound by ReflectionBinder when the class initializes.
 */
package app.core;

import android.net.Uri;

public abstract class UriFieldHook {
    static {
        ReflectionBinder.loadClass(
                "",
                "",
                "",
                "",
                UriFieldHook.class
        );
    }

    @ReflectField(
            name = "mUri"
    )
    private static FieldAccessor uriField;

    /**
     * Does nothing when the field could not be bound; otherwise stores uri on the given object.
     */
    public static void setUri(Object who, Uri uri) {
        FieldAccessor accessor = uriField;
        if (accessor != null) {
            accessor.set(who, uri);
        }
    }
}
