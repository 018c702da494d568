package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One call through a hooked proxy. The real call runs at most once: when a handler asks for the result, or at
 * the end when no handler set one.
 */
public final class MethodInvocation extends CallContext {
    public final Object who;
    public final Method method;
    public final Object[] args;
    public Throwable failure;
    private Object result;
    private boolean done;

    public MethodInvocation(Object who, Method method, Object[] args) {
        this.who = who;
        this.method = method;
        this.args = args;
    }

    @Override
    public int indexOfType(Class cls) {
        return ArrayUtils.indexOfInstance(args, cls, 0);
    }

    @Override
    public Object getResult() {
        if (!done) {
            done = true;
            try {
                result = method.invoke(who, args);
            } catch (InvocationTargetException e) {
                failure = e.getCause();
            } catch (IllegalAccessException e) {
                failure = e;
            }
        }
        return result;
    }

    @Override
    public void setResult(Object obj) {
        result = obj;
        failure = null;
        done = true;
    }

    @Override
    public boolean isCancelled() {
        return done;
    }

    /** The call's outcome: the result, or the failure thrown again. */
    public Object finish() throws Exception {
        Object value = getResult();
        if (failure instanceof Exception) {
            throw (Exception) failure;
        }
        if (failure instanceof Error) {
            throw (Error) failure;
        }
        return value;
    }
}
