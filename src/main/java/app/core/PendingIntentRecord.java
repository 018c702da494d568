package app.core;

import android.content.Intent;
import android.os.IBinder;

/** A clone's pending intent as the engine records it: the clone's package and intent behind the host's IntentSender. */
public final class PendingIntentRecord {
    public final String packageName;
    public final IBinder target;
    public final Intent intent;
    public final int flags;
    public final int type;
    public final int uid;
    public final int session;

    public PendingIntentRecord(String packageName, IBinder target, Intent intent, int flags, int type, int uid, int session) {
        this.packageName = packageName;
        this.target = target;
        this.intent = intent;
        this.flags = flags;
        this.type = type;
        this.uid = uid;
        this.session = session;
    }
}
