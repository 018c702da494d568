/*
 * Routes each call on a binder proxy in one of three ways. An interceptor from the router may
 * handle the call and supply the result. Otherwise, a ready router registers the invocation before
 * it runs. Otherwise, the call goes straight to the target. An exception the target throws is
 * unwrapped, so callers see the original throwable.
 */
package app.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Dispatches a call on a {@link BinderProxy}'s proxy through its router's routes to the real interface. */
public final class ProxyInvocationHandler implements InvocationHandler {
    public final BinderProxy binderProxy;

    public ProxyInvocationHandler(BinderProxy binderProxy) {
        this.binderProxy = binderProxy;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        MethodRouter router = binderProxy.callbacks;
        Object target = binderProxy.target;
        try {
            MethodInterceptor handler = router.resolveMethod(method);
            if (handler != null) {
                if (handler.shouldIntercept(target, method, args)) {
                    return handler.takeResult();
                }
                // The interceptor declined, so its result is taken and dropped before the real
                // method runs below.
                handler.takeResult();
            } else if (router.isReady()) {
                MethodInvocation invocation = new MethodInvocation(target, method, args);
                router.register(invocation);
                return invocation.finish();
            }
            // Reached when an interceptor declines, or when no interceptor exists and the router
            // is not ready.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
