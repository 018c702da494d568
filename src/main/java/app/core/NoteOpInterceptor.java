/*
 * On Android S and later, answers an intercepted app-op noting call that returns SyncNotedAppOp
 * with a locally built result. This happens only when op code 59 is noted, an attribution argument
 * is present, the host process needs permission filtering, and every permission in
 * PermissionUtils.addedPermissions is granted to the host package. The attribution tag comes from
 * an attribution-source argument or, failing that, from a field of a holder object. The parent
 * ClearIdentityHandler still runs afterwards on every path.
 */
package app.core;

import android.app.SyncNotedAppOp;
import android.content.pm.PackageManager;

import java.util.List;

public final class NoteOpInterceptor extends ClearIdentityHandler {
    @Override // app.core.ClearIdentityHandler, app.core.InterceptorHandler
    public final void beforeInvoke(CallContext callContext) {
        Object[] args = ((MethodInvocation) callContext).args;
        Class<?> returnType = ((MethodInvocation) callContext).method.getReturnType();
        if (DeviceInfo.isAtLeastS() && returnType == SyncNotedAppOp.class) {
            // Looks for an attribution-source argument first; if there is none, it falls back to
            // the holder class and reads that object's tag field. Either accessor may be null,
            // which leaves the tag null.
            int index = ArrayUtils.indexOfInstance(args, AttributionSourceAccess.attributionSourceClass, 0);
            String attributionTag = null;
            if (index < 0) {
                index = ArrayUtils.indexOfInstance(args, ParcelFields.holderClass, 0);
                if (index >= 0) {
                    Object holder = args[index];
                    FieldAccessor fieldAccessor = ParcelFields.attributionTagField;
                    if (fieldAccessor != null) {
                        attributionTag = (String) fieldAccessor.get(holder);
                    }
                }
            } else {
                Object source = args[index];
                ReflectiveMethod reflectiveMethod = AttributionSourceAccess.getAttributionTag;
                if (reflectiveMethod != null) {
                    attributionTag = (String) reflectiveMethod.invoke(source, (Object[]) null);
                }
            }
            // Assumes the op code is the first argument and is an Integer.
            int opCode = ((Integer) args[0]).intValue();
            if (index >= 0 && opCode == 59) {
                String processName = ProcessHost.getInstance().getProcessName();
                if (PermissionUtils.needsPermissionFilter(ProcessHost.getInstance().getRemoteUid(), processName)) {
                    PackageManager packageManager = ProcessHost.getInstance().packageManager;
                    String packageName = ProcessHost.getInstance().getPackageName();
                    int granted = 0;
                    for (String permission : (List<String>) PermissionUtils.addedPermissions) {
                        // 0 is PackageManager.PERMISSION_GRANTED; the count must reach the list
                        // size, so an empty list also passes.
                        if (packageManager.checkPermission(permission, packageName) == 0) {
                            granted++;
                        }
                    }
                    if (granted == PermissionUtils.addedPermissions.size()) {
                        SyncNotedAppOp syncNotedAppOp = new SyncNotedAppOp(opCode, attributionTag);
                        SyncNotedAppOpCompat.setOpMode(syncNotedAppOp);
                        SyncNotedAppOpCompat.setPackageName(ProcessHost.getInstance().getProcessName(), syncNotedAppOp);
                        callContext.setResult(syncNotedAppOp);
                    }
                }
            }
        }
        super.beforeInvoke(callContext);
    }
}
