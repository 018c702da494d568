package app.core;

public final class ClearPackageTask extends InterceptorHandler {
    @Override
    public final void beforeInvoke(CallContext callContext) {
        Object[] av = ((MethodInvocation) callContext).args;
        String packageName = (String) av[0];
        int uid = ProcessHost.getInstance().getRemoteUid();
        ActivityLauncher activityLauncher = ActivityLauncher.getInstance();
        String name = StringDecryptor.decrypt("", "");
        try {
            activityLauncher.service.stopPackage(-1, uid, packageName, name);
        } catch (Exception exception) {
            ActivityLauncher.rethrowUnchecked(exception);
        }
    }
}
