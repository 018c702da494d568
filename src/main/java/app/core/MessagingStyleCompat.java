package app.core;

import android.app.Notification;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class MessagingStyleCompat {
    @ReflectMethod(name = "getBundleArrayForMessages", value = List.class)
    private static ReflectiveMethodCaller getBundleArrayForMessages;
    @ReflectMethod(name = "getMessagesFromBundleArray", value = Parcelable[].class)
    private static ReflectiveMethodCaller getMessagesFromBundleArray;

    static {
        ReflectionBinder.bindStaticFieldsByName(MessagingStyleCompat.class, Notification.MessagingStyle.Message.class.getName());
    }

    public static Object toBundleArray(List list) {
        ReflectiveMethodCaller reflectiveMethodCaller = getBundleArrayForMessages;
        if (reflectiveMethodCaller != null) {
            return reflectiveMethodCaller.invoke(new Object[]{list});
        }
        return new ArrayList();
    }

    public static List fromParcelables(Parcelable[] parcelableArr) {
        ReflectiveMethodCaller reflectiveMethodCaller = getMessagesFromBundleArray;
        if (reflectiveMethodCaller != null) {
            return (List) reflectiveMethodCaller.invoke(new Object[]{parcelableArr});
        }
        return new ArrayList();
    }
}
