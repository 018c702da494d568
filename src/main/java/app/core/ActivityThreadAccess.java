/*
 * getActivityThread calls the currentActivityThread caller, so the static block must have filled
 * that field before any call.
 */
package app.core;

/** The framework's ActivityThread: the current one and its instrumentation field. */
public abstract class ActivityThreadAccess {
    @ReflectField(name = "mInstrumentation")
    public static FieldAccessor mInstrumentation;

    @ReflectMethod(name = "currentActivityThread")
    public static ReflectiveMethodCaller currentActivityThread;

    static {
        ReflectionBinder.bindStaticFieldsByName(ActivityThreadAccess.class, "android.app.ActivityThread");
    }

    public static Object getActivityThread() {
        // currentActivityThread is a static method with no parameters, so it is invoked with an
        // empty argument array.
        return currentActivityThread.invoke(new Object[0]);
    }
}
