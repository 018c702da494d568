package app.core;

import android.content.pm.ApplicationInfo;

/** A clone's running process as the engine records it. */
public final class ProcessRecord {
    public final int pid;
    public final int uid;
    public final int userId;
    public final String processName;
    public final ApplicationInfo appInfo;

    public ProcessRecord(int pid, int uid, int userId, String processName, ApplicationInfo appInfo) {
        this.pid = pid;
        this.uid = uid;
        this.userId = userId;
        this.processName = processName;
        this.appInfo = appInfo;
    }
}
