package app.core;

import android.os.Binder;

/** Runs the real call with the caller's identity cleared. */
public class ClearIdentityHandler extends InterceptorHandler {
    @Override
    public void beforeInvoke(CallContext callContext) {
        long token = Binder.clearCallingIdentity();
        try {
            callContext.getResult();
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }
}
