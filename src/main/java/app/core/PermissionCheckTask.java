/*
 * Applies the parent identity handling first. In a process that PackageRestrictions treats as a
 * core package, it then replaces a failed invocation's outcome with the default return value. The
 * constructor ignores its string argument.
 */
package app.core;

public final class PermissionCheckTask extends ClearIdentityHandler {
    public PermissionCheckTask(String str) {
        super();
    }

    public final void beforeInvoke(CallContext context) {
        super.beforeInvoke(context);
        if (PackageRestrictions.isCorePackage(ProcessHost.getInstance().getProcessName()) && ((MethodInvocation) context).failure != null) {
            ArgReplacer.setDefaultReturnValue(context);
        }
    }
}
