package app.core;

import java.lang.reflect.Method;

/**
 * A hook on one method of a service proxy. {@link #shouldIntercept} may rewrite the arguments; it returns true
 * when it answered the call itself (with the value given to {@link #setResult}), false to call through.
 */
public abstract class MethodInterceptor {
    private final ThreadLocal<Object> result = new ThreadLocal<>();

    public abstract boolean shouldIntercept(Object who, Method method, Object[] args) throws Exception;

    public void setResult(Object value) {
        result.set(value);
    }

    public final Object takeResult() {
        Object value = result.get();
        result.remove();
        return value;
    }
}
