package app.core;

/** The framework's ActivityThread as the engine waits for it (WaitForKernelTask). */
public final class KernelHost {
    private static final KernelHost current = new KernelHost();
    public static Object activityThread;

    public static KernelHost getCurrentActivityThread() {
        return current;
    }

    // the process has one ActivityThread, whatever its name
    public Object getActivityThread(String processName) {
        return ActivityThreadAccess.getActivityThread();
    }
}
