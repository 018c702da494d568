package app.core;

import android.os.IBinder;

/**
 * Holds the reflective {@code asInterface(IBinder)} method.
 */
public abstract class AsInterfaceHolder3 {
    static {
        ClassRegistrationHelper.registerClass(
                "",
                "",
                "",
                "",
                AsInterfaceHolder3.class
        );
    }

    @MethodHook(
            name = "asInterface",
            value = IBinder.class
    )
    public static ReflectiveMethodCaller asInterfaceHook;
}
