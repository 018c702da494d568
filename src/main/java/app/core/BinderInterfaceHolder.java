package app.core;

import android.os.IBinder;

public abstract class BinderInterfaceHolder {
    @ReflectTarget(name = "asInterface", value = {IBinder.class})
    public static ReflectiveMethodCaller binderAsInterface;

    static {
        ClassRegistrationHelper.registerClass("", "", "", "", BinderInterfaceHolder.class);
    }
}
