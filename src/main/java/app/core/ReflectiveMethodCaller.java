package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveMethodCaller {
    public final Method method;

    public ReflectiveMethodCaller(Method method) {
        this.method = method;
    }

    public Object invoke(Object[] args) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(null, args);
    }
}
