/*
 * Holds a reflective accessor for DropBoxManager's mService field, bound by name when the class
 * loads.
 */
package app.core;

import android.os.DropBoxManager;

public abstract class DropBoxServiceHolder {

    @ReflectField(name = "mService")
    public static FieldAccessor mService;

    static {
        ReflectionBinder.bindStaticFieldsByName(
                DropBoxServiceHolder.class, DropBoxManager.class.getName());
    }

}
