package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The engine's records of running clone processes. Starting a clone's process is the device's part; the
 * launch side adds its records here.
 */
public final class ProcessManager {
    public static final int unknownPid = -1;
    public static final int unknownUid = -1;
    private static final ProcessManager instance = new ProcessManager();
    public final ArrayList<ProcessRecord> records = new ArrayList<>();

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

    // the engine's package broadcasts go out through the host
    public void sendBroadcast(List protectedActions, Intent intent, int userId) {
        Context context = ProcessHost.getInstance().context;
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }
}
