package app.core;

import java.lang.reflect.Constructor;

public final class ReflectiveConstructor {
    public final Constructor<?> constructor;

    public ReflectiveConstructor(Constructor<?> constructor) {
        this.constructor = constructor;
        constructor.setAccessible(true);
    }

    public static ReflectiveConstructor withArity(Class<?> type, int arity) {
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == arity) {
                return new ReflectiveConstructor(c);
            }
        }
        return null;
    }

    public Object invoke(Object[] args) {
        try {
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
