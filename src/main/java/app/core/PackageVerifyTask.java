/*
 * Answers a package check itself when the second argument is a string. It asks the package service
 * for the current user, after substituting the process name whenever the first argument equals
 * this host's package name. The result becomes TRUE only when that check returns 0.
 */
package app.core;

import android.text.TextUtils;

public final class PackageVerifyTask extends InterceptorHandler {

    public final void beforeInvoke(CallContext context) {
        int i;
        Object[] objArr = ((MethodInvocation) context).args;
        Object obj = objArr[1];
        // Non-string second arguments, including null, leave the call untouched.
        if (obj != null && (obj instanceof String)) {
            String str = (String) objArr[0];
            String str2 = (String) obj;
            if (TextUtils.equals(str, ProcessHost.getInstance().getPackageName())) {
                str = ProcessHost.getInstance().getProcessName();
            }
            PackageManagerWrapper wrapper = PackageManagerWrapper.getInstance();
            int userId = UserIds.getUserId(wrapper);
            try {
                i = wrapper.getService().checkPackageAccess(str, str2, userId, ProcessHost.getInstance().getPackageName());
            } catch (Exception e) {
                PackageManagerWrapper.rethrowIfNotRemote(e);
                // A failure after rethrowIfNotRemote counts as -1, which never matches the success
                // code.
                i = -1;
            }
            // Any non-zero code leaves the result unset.
            if (i == 0) {
                context.setResult(Boolean.TRUE);
            }
        }
    }
}
