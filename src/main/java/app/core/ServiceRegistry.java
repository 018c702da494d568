package app.core;

import android.os.IBinder;
import android.os.IInterface;

import java.util.HashMap;

/**
 * Registry of binders, interfaces and proxy instances, keyed by name.
 */
public abstract class ServiceRegistry {
    public static final HashMap binders;
    public static final HashMap interfaces;
    public static final HashMap proxies;

    static {
        binders = new HashMap(3);
        interfaces = new HashMap(3);
        proxies = new HashMap(3);
    }

    public ServiceRegistry() {
        super();
    }

    public static void putBinder(IBinder binder, String name) {
        ServiceRegistry.binders.put(name, binder);
    }

    public static void putInterface(IInterface iface, String name) {
        ServiceRegistry.interfaces.put(name, iface);
    }

    public static void putProxy(IInterface iface, String name) {
        ServiceRegistry.proxies.put(name, iface);
    }
}
