package callback;

/**
 * Told once both ad networks are ready (AdManager.readyListener); LauncherActivity waits as one.
 */
public interface AdReadyListener {
    void onReady();
}
