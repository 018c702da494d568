package app.core;

import java.lang.reflect.Method;

/** Answers with the {@link BinderProxy} itself (the proxy's asBinder). */
public final class ForwardingHandler extends MethodInterceptor {
    public final BinderProxy binderProxy;

    public ForwardingHandler(BinderProxy binderProxy) {
        this.binderProxy = binderProxy;
    }

    @Override
    public boolean shouldIntercept(Object who, Method method, Object[] args) {
        setResult(binderProxy);
        return true;
    }
}
