package app.core;

import android.os.IBinder;

public abstract class AsInterfaceHolderOne {
    @ReflectedMember(name = "asInterface", value = IBinder.class)
    public static ReflectiveMethodCaller asInterface;

    static {
        ClassRegistrationHelper.registerClass("", "",
                "", "", AsInterfaceHolderOne.class);
    }
}
