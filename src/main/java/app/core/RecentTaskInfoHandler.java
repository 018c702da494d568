/*
 * Completes a RecentTaskInfo result by looking up the task's record in the launcher service. The
 * record's base, top and original activities and base intent overwrite the matching fields.
 * RecentTaskHelper then sets the real and top activity. A null result is left unchanged.
 */
package app.core;

import android.app.ActivityManager;
import android.os.RemoteException;

/**
 * Handler that fills a {@code RecentTaskInfo} result from the launcher's task record
 */
public final class RecentTaskInfoHandler extends InterceptorHandler {
    @Override
    public final void beforeInvoke(CallContext context) {
        ActivityManager.RecentTaskInfo info = (ActivityManager.RecentTaskInfo) context.getResult();
        if (info == null) {
            return;
        }
        // From Android Q the task id is read from taskId, before that from id.
        int id = DeviceInfo.isAtLeastQ() ? info.taskId : info.id;
        ActivityLauncher launcher = ActivityLauncher.getInstance();
        ComponentInfoParcel parcel;
        try {
            parcel = launcher.service.getTaskInfo(id);
        } catch (RemoteException e) {
            ActivityLauncher.handleException(e);
            // On a RemoteException the result is left as the platform returned it.
            return;
        }

        // set component info
        info.baseActivity = parcel.targetComponent;
        info.topActivity = parcel.componentName;
        info.origActivity = parcel.componentName;
        info.baseIntent = parcel.intent;

        // These two helper calls run after the direct field assignments.
        RecentTaskHelper.setRealActivity(info, parcel.originComponent);

        RecentTaskHelper.setTopActivity(info, parcel.activityInfo);
        context.setResult(info);
    }
}
