package app.core;

import java.lang.reflect.Method;

/**
 * A hook that works on the call as a {@link MethodInvocation}: it may rewrite the arguments, read the real
 * result ({@link CallContext#getResult()} runs the call) or set its own.
 */
public abstract class InterceptorHandler extends MethodInterceptor {
    public abstract void beforeInvoke(CallContext callContext);

    @Override
    public final boolean shouldIntercept(Object who, Method method, Object[] args) throws Exception {
        MethodInvocation invocation = new MethodInvocation(who, method, args);
        beforeInvoke(invocation);
        setResult(invocation.finish());
        return true;
    }
}
