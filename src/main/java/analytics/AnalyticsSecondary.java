package analytics;

/**
 * The second analytics back end (install and upgrade events); its events go to Analytics' sink.
 */
public final class AnalyticsSecondary {
    private static final AnalyticsSecondary INSTANCE = new AnalyticsSecondary();

    public static AnalyticsSecondary getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name) {
        Analytics.send("secondary", name, null);
    }
}
