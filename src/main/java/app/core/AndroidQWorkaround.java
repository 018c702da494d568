package app.core;

/**
 * Android 10 start-up step of the main process (after the native bridge). It keeps no cached
 * references in this build, so there is nothing to clear.
 */
public final class AndroidQWorkaround {
    public static void clearCachedReferencesOnQ() {
    }
}
