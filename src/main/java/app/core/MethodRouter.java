package app.core;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** The method-name routes of a hooked service and what it does with a call that has no route. */
public abstract class MethodRouter {
    public final Map<String, MethodInterceptor> routes = new HashMap<>();

    /** A call without a route, when {@link #isReady()}: may set the result. */
    public abstract void register(MethodInvocation methodInvocation);

    public abstract MethodInterceptor resolveMethod(Method method);

    /** Registers the routes. */
    public abstract void reset();

    /** Whether calls without a route go to {@link #register}. */
    public abstract boolean isReady();

    public MethodInterceptor putHandler(String methodName, MethodInterceptor handler) {
        return routes.put(methodName, handler);
    }

    /** Registers a handler unless the name already has one. */
    public final void registerLenient(String methodName, MethodInterceptor handler) {
        routes.putIfAbsent(methodName, handler);
    }
}
