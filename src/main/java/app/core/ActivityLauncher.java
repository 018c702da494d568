package app.core;

/**
 * The client of the engine's activity side: its service (ProcessManager) launches clones and answers from the
 * engine's process records.
 */
public final class ActivityLauncher {
    private static final ActivityLauncher instance = new ActivityLauncher();
    public final ProcessManager service = ProcessManager.get();

    public static ActivityLauncher getInstance() {
        return instance;
    }

    public static void reportError(Exception e) {
        e.printStackTrace();
    }

    public static void handleException(Exception e) {
        PackageManagerWrapper.rethrowIfNotRemote(e);
    }

    public static void rethrowUnchecked(Exception e) {
        ExceptionRethrower.rethrowUnchecked(e);
    }
}
