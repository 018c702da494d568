package app.core;

import android.os.IBinder;

public abstract class AsInterfaceHolderTwo {
    @ReflectedMember(name = "asInterface", value = IBinder.class)
    public static ReflectiveMethodCaller asInterface;

    static {
        ClassRegistrationHelper.registerClass("", "",
                "", "", AsInterfaceHolderTwo.class);
    }
}
