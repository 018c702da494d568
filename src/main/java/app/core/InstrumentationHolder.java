package app.core;

import android.app.Instrumentation;

public final class InstrumentationHolder extends LazyValue {
    public InstrumentationHolder() {
        super();
    }

    @Override
    public final Object create() {
        Object activityThread = ActivityThreadAccess.getActivityThread();
        Instrumentation instrumentation = (Instrumentation) ActivityThreadAccess.mInstrumentation.get(activityThread);
        if(instrumentation instanceof ActivityInstrumentation) {
            return ((ActivityInstrumentation)instrumentation);
        }
        return new ActivityInstrumentation(instrumentation);
    }
}
