package app.core;

import android.content.pm.ProviderInfo;
import android.os.IInterface;

public abstract class ProviderInfoCompat {
    @ReflectField(name = "info")
    private static FieldAccessor info;

    @ReflectField(name = "provider")
    private static FieldAccessor provider;

    static {
        ReflectionBinder.loadClass("", "",
                "", "", ProviderInfoCompat.class);
    }

    public static ProviderInfo getProviderInfo(Object holder) {
        FieldAccessor infoAccessor = info;
        if (infoAccessor != null) {
            return (ProviderInfo) infoAccessor.get(holder);
        }
        return null;
    }

    public static void setProviderInfo(Object holder, ProviderInfo providerInfo) {
        FieldAccessor infoAccessor = info;
        if (infoAccessor != null) {
            infoAccessor.set(holder, providerInfo);
        }
    }

    public static void setProvider(Object holder, IInterface binder) {
        FieldAccessor providerAccessor = provider;
        if (providerAccessor != null) {
            providerAccessor.set(holder, binder);
        }
    }

    public static IInterface getProvider(Object holder) {
        FieldAccessor providerAccessor = provider;
        if (providerAccessor != null) {
            return (IInterface) providerAccessor.get(holder);
        }
        return null;
    }
}
