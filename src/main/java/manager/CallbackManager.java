package manager;

import java.util.concurrent.CopyOnWriteArrayList;

/** The UI's listeners for the engine's install / uninstall results (the host provider GDYPA hands them on). */
public final class CallbackManager implements clone.PackageMonitor {
    private static final CallbackManager instance = new CallbackManager();
    public final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    public static CallbackManager getInstance() {
        return instance;
    }

    public interface Callback {
        void onInstallResult(InstalledAppData data);

        void onUninstallResult(InstalledAppData data);
    }
}
