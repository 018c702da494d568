package app.core;

import java.lang.reflect.Method;

/** A hook that runs after the real call: {@link #onResult} sees the result and may replace it. */
public abstract class ProxyHandler extends MethodInterceptor {
    public abstract void onResult(Object[] args, Object result);

    @Override
    public final boolean shouldIntercept(Object who, Method method, Object[] args) throws Exception {
        Object result = new MethodInvocation(who, method, args).finish();
        setResult(result);
        onResult(args, result);
        return true;
    }
}
