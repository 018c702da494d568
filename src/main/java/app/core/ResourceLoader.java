/*
 * Wraps one Context; the shared static instance is null until assigned.
 */
package app.core;

import android.content.Context;

public final class ResourceLoader {
    public static ResourceLoader instance;
    public final Context context;

    public ResourceLoader(Context context) {
        this.context = context;
    }
}
