package app.core;

/** A hook whose work on the call is {@link #register}. */
public abstract class AbstractMethodProxy extends InterceptorHandler {
    public AbstractMethodProxy(Object arg) {
    }

    public abstract void register(MethodInvocation invocation);

    @Override
    public void beforeInvoke(CallContext callContext) {
        register((MethodInvocation) callContext);
    }
}
