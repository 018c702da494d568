/*
 * Wraps a static method, invoked with a null receiver, and holds the shared rule that turns a
 * method's thrown exception into an unchecked one.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** A static method. */
public final class ReflectiveMethodCaller {
    public final Method method;

    public ReflectiveMethodCaller(Method method) {
        this.method = method;
    }

    public Object invoke(Object[] args) {
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runtime exceptions pass through, errors are thrown right here rather than returned, and
     * checked exceptions are wrapped; callers write throw unchecked(...) so the compiler sees that
     * branch end.
     */
    static RuntimeException unchecked(Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }
}
