package app.core;

import android.os.IBinder;
import android.os.ServiceManager;

import java.util.Map;

/** The framework's service manager: its lookup and its binder cache. */
public abstract class ServiceManagerProxy {
    @ReflectField(name = "sCache")
    public static StaticFieldAccessor<Map<String, IBinder>> sCache;

    static {
        ReflectionBinder.bindStaticFields(ServiceManagerProxy.class, ServiceManager.class);
    }

    public static IBinder getService(String name) {
        return ServiceManager.getService(name);
    }
}
