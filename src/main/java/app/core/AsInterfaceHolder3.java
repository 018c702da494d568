/*
 * Exposes a reflective caller for a static asInterface method taking an IBinder. It is bound by
 * ReflectionBinder when this class initializes.
 */
package app.core;

import android.os.IBinder;

/**
 * Holds the reflective {@code asInterface(IBinder)} method.
 */
public abstract class AsInterfaceHolder3 {
    static {
        ReflectionBinder.loadClass(
                "",
                "",
                "",
                "",
                AsInterfaceHolder3.class
        );
    }

    /**
     * Stays null when no matching method is bound.
     */
    @ReflectMethod(
            name = "asInterface",
            value = IBinder.class
    )
    public static ReflectiveMethodCaller asInterfaceHook;
}
