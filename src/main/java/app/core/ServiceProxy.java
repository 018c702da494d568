/*
 * Routes calls on a service's binder interface to handlers looked up by method name. Each
 * constructor wraps an inner interface in a BinderProxy stub that uses this router. stop then puts
 * the stub into ServiceManager's binder cache under getServiceName, so lookups that read that
 * cache get the proxy.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ServiceProxy extends MethodRouter implements Toggleable {

    public BinderProxy stub;

    public final void setHandler(String methodName, MethodInterceptor handler) {
        routes.put(methodName, handler);
    }

    /**
     * Same as setHandler but returns the handler it replaced, or null if there was none.
     */
    public final MethodInterceptor putHandler(String methodName, MethodInterceptor handler) {
        return routes.put(methodName, handler);
    }

    @Override
    public void register(MethodInvocation methodInvocation) {
    }

    /**
     * getServiceName runs here, before the subclass constructor body, so it must not depend on
     * subclass fields.
     */
    public ServiceProxy(IInterface inner) {
        stub = new BinderProxy(getServiceName(), inner, this);
    }

    public ServiceProxy(ReflectiveMethodCaller methodCaller) {
        // A null caller leaves stub null, and stop then does nothing. Otherwise the caller turns
        // the service manager's binder into the inner interface.
        if (methodCaller != null) {
            IInterface inner = (IInterface) methodCaller.invoke(new Object[]{getServiceBinder()});
            stub = new BinderProxy(getServiceName(), inner, this);
        }
    }

    public abstract String getServiceName();

    public final IBinder getServiceBinder() {
        return ServiceManagerProxy.getService(getServiceName());
    }

    public ServiceProxy(ReflectiveMethodCaller methodCaller, int type) {
        String serviceName = getServiceName();
        // This constructor wraps the LocalBinder from ServiceRegistry, not the service manager's
        // binder. type is not read.
        IBinder binder = getBinder();
        IInterface inner = (IInterface) methodCaller.invoke(new Object[]{binder});
        stub = new BinderProxy(serviceName, inner, this);
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final MethodInterceptor resolveMethod(Method method) {
        if (method != null) {
            // Matching is by name only, so every overload of a method shares one handler.
            return routes.get(method.getName());
        }
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void stop() {
        if (stub != null && stub.target != null) {
            ServiceManagerProxy.sCache.get().put(getServiceName(), stub);
        }
    }

    // binder cache

    public final IBinder getBinder() {
        String desc = getServiceName();
        String name = getServiceName();
        Map<String, IBinder> map = ServiceRegistry.binders;
        // The lookup and the store both use getServiceName, so repeated calls return the same
        // LocalBinder.
        IBinder binder = map.get(name);
        if (binder == null) {
            binder = new LocalBinder(desc);
            map.put(desc, binder);
        }
        return binder;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
