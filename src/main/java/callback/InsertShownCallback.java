package callback;

/**
 * Told when an interstitial has been shown through (ShortcutHandleCallback).
 */
public interface InsertShownCallback {
    void onComplete();
}
