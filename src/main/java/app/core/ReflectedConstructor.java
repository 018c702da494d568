/*
 * Wraps a constructor so callers can create instances reflectively without handling checked
 * exceptions.
 */
package app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ReflectedConstructor {
    public final Constructor<?> constructor;

    public ReflectedConstructor(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    /** A new instance. */
    public Object invoke(Object[] args) {
        try {
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            // An unchecked exception from the constructor body is rethrown as itself, and a
            // checked one is wrapped; other reflection failures, such as an abstract class, become
            // IllegalStateException.
            throw ReflectiveMethodCaller.unchecked(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
