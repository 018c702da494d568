package app.core;

import android.content.pm.ApplicationInfo;

/** The clone a process runs: its session, user and application. */
public final class RemoteSession {
    public final int sessionId;
    public final int userId;
    public final ApplicationInfo appInfo;

    public RemoteSession(int sessionId, int userId, ApplicationInfo appInfo) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.appInfo = appInfo;
    }
}
