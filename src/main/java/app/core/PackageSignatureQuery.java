package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

public final class PackageSignatureQuery extends InterceptorHandler {
    @Override
    public final void beforeInvoke(CallContext callContext) {
        Object[] av = ((MethodInvocation) callContext).args;
        PackageManagerWrapper packageManagerWrapper = PackageManagerWrapper.getInstance();
        ProcessHost processHost = ProcessHost.getInstance();
        int rUid = processHost.getRemoteUid();
        String packageName = (String) av[0];
        int flags = (int) ArrayUtils.toLong(av[1]);
        PackageInfo pi;
        try {
            pi = packageManagerWrapper.getService().getPackageInfo(rUid, flags, packageName);
            PackageManagerWrapper.fixPackageInfo(pi);
        } catch (Exception exception) {
            PackageManagerWrapper.rethrowIfNotRemote(exception);
            pi = null;
        }
        if (pi == null || PackageExemptions.isAllowedForCurrent(pi.packageName)) {
            if (av[1] instanceof Integer) {
                av[1] = (((Integer) av[1]).intValue() & -4194305);
            } else if (av[1] instanceof Long) {
                av[1] = (((Long) av[1]).longValue() & -4194305L);
            }

            int requestedUserId = ((Integer) av[2]).intValue();
            int myUserId = UidUtils.getMyUserId();
            if (requestedUserId != myUserId) {
                av[2] = Integer.valueOf(myUserId);
            }
            Object result = callContext.getResult();
            if (result instanceof PackageInfo) {
                PackageInfo realPackageInfo = (PackageInfo) result;
                if (!PackageExemptions.isExemptApp(realPackageInfo.applicationInfo)) {
                    callContext.setResult(null);
                    return;
                }
                return;
            }
            return;
        }
        callContext.setResult(pi);
        if (pi.signatures != null) {
            for (Signature signature : pi.signatures) {
                int hashCode = signature.hashCode();
                Integer.toHexString(hashCode);
                long longValue = ArrayUtils.toLong(av[1]);
            }
        }
    }
}
