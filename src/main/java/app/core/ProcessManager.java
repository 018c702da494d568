package app.core;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The engine's records of running clone processes and of the clones' pending intents. Starting a clone's
 * process and loading its code is the device's part: the engine records the launch and hands the host the
 * stub intent (IntentRouter) that the clone's process would run behind.
 */
public final class ProcessManager {
    public static final int unknownPid = -1;
    public static final int unknownUid = -1;
    private static final ProcessManager instance = new ProcessManager();
    public final ArrayList<ProcessRecord> records = new ArrayList<>();
    public final ArrayList<PendingIntentRecord> pendingIntents = new ArrayList<>();

    public static ProcessManager get() {
        return instance;
    }

    public ProcessRecord findProcessByPid(int pid) {
        synchronized (records) {
            for (ProcessRecord record : records) {
                if (record.pid == pid) {
                    return record;
                }
            }
            return null;
        }
    }

    // starts a clone's activity for a virtual user; returns the host intent started
    public Intent startActivity(Intent intent, int userId) {
        PackageService service = PackageService.getInstance();
        ResolveInfo resolved = service.resolveActivity(0, userId, intent, null);
        ActivityInfo info = resolved != null ? resolved.activityInfo : null;
        if (info == null) {
            throw new ActivityNotFoundException(intent + " is not installed for user " + userId);
        }
        ProcessHost host = ProcessHost.getInstance();
        PackageState state = service.getPackageSetting(info.packageName);
        // a clone installed by reference runs the device's copy of the app
        if (state != null && state.meta.isInstalledByReference()
                && PackageQuery.getPackageInfoAsUser(0, host.packageManager, info.packageName) == null) {
            throw new ActivityNotFoundException(info.packageName + " is no longer on the device");
        }
        Intent target = new Intent(intent).setComponent(new ComponentName(info.packageName, info.name));
        Intent stub = IntentRouter.stubIntent(host.context, target, userId, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.context.startActivity(stub);
        recordProcess(info, userId);
        return stub;
    }

    // starts a clone's service for a virtual user: the engine records its process (running its code is the
    // device's part) and answers the service, or null when the clone has none for the intent
    public ComponentName startService(IBinder appThread, Intent intent, String callingPackage, boolean background,
                                      String processName, int userId) {
        ResolveInfo resolved = PackageService.getInstance().resolveServiceForUser(0, userId, intent, null);
        ServiceInfo info = resolved != null ? resolved.serviceInfo : null;
        if (info == null) {
            return null;
        }
        recordProcess(info, userId);
        return new ComponentName(info.packageName, info.name);
    }

    // a host task as its clone sees it: the clone's intent and activity behind the stub, else the task as it is
    public ComponentInfoParcel getTaskInfo(int taskId) throws RemoteException {
        ComponentInfoParcel parcel = new ComponentInfoParcel();
        ActivityManager manager = (ActivityManager) ProcessHost.getInstance().context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if ((DeviceInfo.isAtLeastQ() ? info.taskId : info.id) != taskId) {
                continue;
            }
            Intent target = info.baseIntent.getParcelableExtra(IntentRouter.EXTRA_INTENT);
            if (target == null) {
                parcel.intent = info.baseIntent;
                parcel.targetComponent = info.baseActivity;
                parcel.componentName = info.topActivity;
                parcel.originComponent = info.origActivity;
                break;
            }
            ResolveInfo resolved = PackageService.getInstance().resolveActivity(0,
                    info.baseIntent.getIntExtra(IntentRouter.EXTRA_USER_ID, 0), target, null);
            parcel.intent = target;
            parcel.activityInfo = resolved != null ? resolved.activityInfo : null;
            parcel.targetComponent = parcel.activityInfo != null
                    ? new ComponentName(parcel.activityInfo.packageName, parcel.activityInfo.name) : target.getComponent();
            parcel.componentName = parcel.targetComponent;
            parcel.originComponent = parcel.targetComponent;
            break;
        }
        return parcel;
    }

    // a clone process's own settings; null when the engine has no record of it
    public Bundle getBundle(int userId, String processName) {
        synchronized (records) {
            for (ProcessRecord record : records) {
                if (record.userId == userId && TextUtils.equals(record.processName, processName)) {
                    return record.extras;
                }
            }
            return null;
        }
    }

    // the clone's process, unless it is already running for the user
    private void recordProcess(ComponentInfo info, int userId) {
        synchronized (records) {
            if (!isRunning(info.packageName, userId)) {
                records.add(new ProcessRecord(unknownPid, info.applicationInfo.uid, userId, info.processName, info.applicationInfo));
            }
        }
    }

    // a clone's pending intent, registered when its IntentSender is made (the framework hands out one sender per intent)
    public void registerPendingIntent(String processName, PendingIntentRecord record, int userId) throws RemoteException {
        synchronized (pendingIntents) {
            pendingIntents.removeIf(known -> known.target == record.target);
            pendingIntents.add(record);
        }
    }

    // a clone process's virtual user; -10000 for a process that is not a clone's
    public int getUserIdForPid(int pid) {
        ProcessRecord record = findProcessByPid(pid);
        return record != null ? record.userId : -10000;
    }

    public boolean isRunning(String packageName, int userId) {
        synchronized (records) {
            for (ProcessRecord record : records) {
                if (record.userId == userId && TextUtils.equals(record.appInfo.packageName, packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    // -1 matches any pid / any user
    public void stopPackage(int pid, int userId, String packageName, String reason) {
        synchronized (records) {
            for (Iterator<ProcessRecord> it = records.iterator(); it.hasNext(); ) {
                ProcessRecord record = it.next();
                if ((pid == -1 || record.pid == pid) && (userId == -1 || record.userId == userId)
                        && TextUtils.equals(record.appInfo.packageName, packageName)) {
                    it.remove();
                }
            }
        }
    }

    // a clone's kill call (ClearPackageTask)
    public void clearPackage(int pid, int userId, String packageName, String reason) {
        stopPackage(pid, userId, packageName, reason);
    }

    // the engine's package broadcasts go out through the host
    public void sendBroadcast(List protectedActions, Intent intent, int userId) {
        Context context = ProcessHost.getInstance().context;
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }
}
