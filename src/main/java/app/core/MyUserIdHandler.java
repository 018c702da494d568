/*
 * Sets the call's result to UidUtils.getMyUserId, boxed as an Integer, in beforeInvoke.
 */
package app.core;

public final class MyUserIdHandler extends InterceptorHandler {
    @Override // app.core.InterceptorHandler
    public final void beforeInvoke(CallContext callContext) {
        callContext.setResult(Integer.valueOf(UidUtils.getMyUserId()));
    }
}
