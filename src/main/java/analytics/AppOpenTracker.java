package analytics;

/**
 * Counts app opens by where they came from (e.g. "shortcut"); its events go to Analytics' sink.
 */
public final class AppOpenTracker {
    private static final AppOpenTracker INSTANCE = new AppOpenTracker();

    public static AppOpenTracker getInstance() {
        return INSTANCE;
    }

    public void track(String name) {
        Analytics.send("app_open", name, null);
    }
}
