package app.core;

/** A hook of ConfigSetup's service; what it changes is not in the code, so the call goes through as made. */
public final class ArgumentBinderHandler extends InterceptorHandler {
    @Override
    public void beforeInvoke(CallContext callContext) {
    }
}
