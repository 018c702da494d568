package app.core;

import android.os.IBinder;

public abstract class BinderProxyHolderB {
    @ReflectMethod(name = "asInterface", value = IBinder.class)
    public static ReflectiveMethodCaller binderProxy;

    // Resolves the annotated static fields of this class
    static {
        ReflectionBinder.loadClass("", "", "", "", BinderProxyHolderB.class);
    }
}
