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
        int id = DeviceInfo.isAtLeastQ() ? info.taskId : info.id;
        ActivityLauncher launcher = ActivityLauncher.getInstance();
        ComponentInfoParcel parcel;
        try {
            parcel = launcher.service.getTaskInfo(id);
        } catch (RemoteException e) {
            ActivityLauncher.handleException(e);
            parcel = null;
        }

        // set component info
        com.google.android.gms.internal.ads.d_2.p(info, parcel.targetComponent);
        com.google.android.gms.internal.ads.d_2.B(info, parcel.componentName);
        com.google.android.gms.internal.ads.d_2.D(info, parcel.componentName);
        com.google.android.gms.internal.ads.d_2.q(info, parcel.intent);

        RecentTaskHelper.setRealActivity(info, parcel.originComponent);

        RecentTaskHelper.setTopActivity(info, parcel.activityInfo);
        context.setResult(info);
    }
}
