package app.core;

import android.os.Handler;
import android.os.Looper;

/** The engine's executors: primaryExecutor runs on the main thread. */
public final class ThreadPools {
    public static final Handler primaryExecutor = new Handler(Looper.getMainLooper());
}
