package app.core;

/** Answers the call with a fixed value. */
public class ObjectProxyHandler extends InterceptorHandler {
    public final Object value;

    public ObjectProxyHandler(Object value) {
        this.value = value;
    }

    @Override
    public void beforeInvoke(CallContext callContext) {
        callContext.setResult(value);
    }
}
