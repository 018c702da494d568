/*
 * Holds a reflected handle to an asInterface(IBinder) method, bound by ReflectionBinder when the
 * class loads.
 */
package app.core;

import android.os.IBinder;

public abstract class BinderInterfaceHolder {
    @ReflectMethod(name = "asInterface", value = {IBinder.class})
    public static ReflectiveMethodCaller binderAsInterface;

    static {
        ReflectionBinder.loadClass("", "", "", "", BinderInterfaceHolder.class);
    }
}
