package app.core;

import java.util.ArrayList;

public final class IntentCountCheck extends InterceptorHandler {
    @Override
    public final void beforeInvoke(CallContext callContext) {
        Object[] av = ((MethodInvocation) callContext).args;
        int index = ArrayUtils.indexOfInstance(av, Integer.class, 0);
        if (index >= 0) {
            int userId = UidUtils.getCallingUserId();
            int requestedUserId = ((Integer) av[index]).intValue();
            if (userId != requestedUserId) {
                callContext.setResult(new ArrayList());
            }
        }
    }
}
