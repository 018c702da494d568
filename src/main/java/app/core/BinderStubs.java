package app.core;

import android.os.IBinder;

public abstract class BinderStubs
{
    @BinderHook(value = IBinder.class, name = "asInterface")
    public static ReflectiveMethodCaller asInterfaceMethod;

    static
    {
        ClassRegistrationHelper.registerClass("", "", "", "", BinderStubs.class);
    }
}
