/*
 * Intercepts a call by releasing the int id held in the first argument through the remote service
 * from ServiceRegistrar. It sets a null result and returns true to claim the call.
 */
package app.core;

import android.os.RemoteException;

import java.lang.reflect.Method;

public final class ProxyCallHandler extends MethodInterceptor {

    public final ServiceRegistrar service;

    public ProxyCallHandler(ServiceRegistrar registrar) {
        this.service = registrar;
    }

    public final boolean shouldIntercept(Object obj, Method method, Object[] objArr) throws RemoteException {
        this.service.getClass();
        // The first argument must be an Integer, or the unboxing cast throws before anything is
        // released.
        ServiceRegistrar.getRemoteService().release(((Integer) objArr[0]).intValue());
        setResult(null);
        return true;
    }
}
