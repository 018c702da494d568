package app.core;

public final class ComponentCallbacks extends InterceptorHandler {
    public ComponentCallbacks(String arg) {
    }

    @Override
    public final void beforeInvoke(CallContext callContext) {
        Object[] objArr = ((MethodInvocation) callContext).args;
        ArgReplacer.replacePackageArgs(objArr, true);
        if (ProcessHost.getInstance().isCompatible() && !callContext.isCancelled()) {
            ArgReplacer.setDefaultReturnValue(callContext);
        }
    }
}
