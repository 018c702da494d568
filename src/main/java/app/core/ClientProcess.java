package app.core;

import android.os.IBinder;

/** A clone's process as the engine's services know it; current is this process's once the device has bound it. */
public final class ClientProcess {
    public static ClientProcess current;
    public IBinder appThread;
}
