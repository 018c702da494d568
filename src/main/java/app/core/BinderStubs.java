/*
 * Holds a reflective caller for IBinder's asInterface, which ReflectionBinder fills in when the
 * class first loads.
 */
package app.core;

import android.os.IBinder;

public abstract class BinderStubs
{
    @ReflectMethod(value = IBinder.class, name = "asInterface")
    public static ReflectiveMethodCaller asInterfaceMethod;

    static
    {
        ReflectionBinder.loadClass("", "", "", "", BinderStubs.class);
    }
}
