/*
 * Wraps an instance method so it can be called without handling checked exceptions.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** An instance method. */
public final class ReflectiveMethod {
    public final Method method;

    public ReflectiveMethod(Method method) {
        this.method = method;
    }

    public Object invoke(Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            // An unchecked exception from the method is rethrown as itself, an error is thrown as
            // is, and a checked exception is wrapped in IllegalStateException.
            throw ReflectiveMethodCaller.unchecked(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
