package app.core;

import android.text.TextUtils;

public final class ProcessNameGuard extends ClearIdentityHandler {
    @Override
    public final void beforeInvoke(CallContext callContext) {
        Object[] av = ((MethodInvocation) callContext).args;
        int idx = ArrayUtils.indexOfInstance(av, CallingPackageHolder.clazz, 0);
        if (idx >= 0) {
            String pkgName = ProcessHost.getInstance().getPackageName();
            String c_pkg = CallingPackageHolder.getCallingPackage(av[idx]);
            if (c_pkg != null && !TextUtils.equals(pkgName, c_pkg)) {
                CallingPackageHolder.setCallingPackage(pkgName, av[idx]);
            }
        }
        super.beforeInvoke(callContext);
    }
}
