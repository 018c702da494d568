package app.core;

import android.os.IBinder;

public abstract class AsInterfaceHolderTwo {
    @ReflectMethod(name = "asInterface", value = IBinder.class)
    public static ReflectiveMethodCaller asInterface;

    static {
        ReflectionBinder.loadClass("", "",
                "", "", AsInterfaceHolderTwo.class);
    }
}
