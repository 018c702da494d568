package guide;

/**
 * Told when a home banner or native ad is dismissed, so its container can take another
 * (ShowCloneTagCallback, ShowHotTagCallback).
 */
public interface TagVisibilityCallback {
    void onDismiss();
}
