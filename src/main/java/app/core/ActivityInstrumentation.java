package app.core;

import android.app.Instrumentation;

/** The instrumentation a clone's process runs under: it wraps the process's own and routes through its delegate. */
public final class ActivityInstrumentation extends DelegatingInstrumentation {
    public ActivityInstrumentation(Instrumentation base) {
        super(base);
    }
}
