/*
 * Rewrites the first ComponentName argument of an intercepted call so that it keeps its class name
 * but carries the process host's package name; calls without one pass unchanged.
 */
package app.core;

import android.content.ComponentName;

public final class ComponentNameRewriter extends InterceptorHandler {
    @Override // app.core.InterceptorHandler
    public final void beforeInvoke(CallContext callContext) {
        Object[] args = ((MethodInvocation) callContext).args;
        int index = ArrayUtils.indexOfInstance(args, ComponentName.class, 0);
        if (index != -1) {
            ComponentName componentName = (ComponentName) args[index];
            // The args array is changed in place, so the invocation goes on with the new
            // component.
            args[index] = new ComponentName(ProcessHost.getInstance().getPackageName(), componentName.getClassName());
        }
    }
}
