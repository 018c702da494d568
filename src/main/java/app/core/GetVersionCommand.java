package app.core;

public final class GetVersionCommand extends InterceptorHandler {
    @Override // app.core.InterceptorHandler
    public final void beforeInvoke(CallContext callContext) {
        callContext.setResult(Integer.valueOf(UidUtils.getMyUserId()));
    }
}
