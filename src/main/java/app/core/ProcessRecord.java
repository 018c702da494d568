package app.core;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/** A clone's running process as the engine records it. */
public final class ProcessRecord {
    public final int pid;
    public final int uid;
    public final int userId;
    public final String processName;
    public final ApplicationInfo appInfo;
    // the process's own settings (ProcessManager.getBundle)
    public final Bundle extras = new Bundle();

    public ProcessRecord(int pid, int uid, int userId, String processName, ApplicationInfo appInfo) {
        this.pid = pid;
        this.uid = uid;
        this.userId = userId;
        this.processName = processName;
        this.appInfo = appInfo;
    }
}
