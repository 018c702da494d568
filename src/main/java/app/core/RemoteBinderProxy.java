package app.core;

import android.os.RemoteException;

import java.lang.reflect.Method;

public final class RemoteBinderProxy extends MethodInterceptor {

    public final ServiceRegistrar delegate;

    public RemoteBinderProxy(ServiceRegistrar handler) {
        this.delegate = handler;
    }

    @Override
    public final boolean shouldIntercept(Object obj, Method method, Object[] args) throws RemoteException {
        ServiceRegistrar serviceRegistrar = this.delegate;
        serviceRegistrar.getClass();
        setResult(ServiceRegistrar.getRemoteService().fetchInfo(((Integer) args[0]).intValue()));
        return true;
    }
}
