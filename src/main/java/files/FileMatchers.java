package files;

import java.io.File;

/**
 * The crash-file filter that app.crash.CrashFileFilter uses for every kind but 0 and 1.
 */
public final class FileMatchers {
    /** Marker files left when the app died of an uncaught exception. */
    private static final String APP_EXCEPTION_MARKER_PREFIX = ".ae";

    public static boolean matches(File dir, String name) {
        return name.startsWith(APP_EXCEPTION_MARKER_PREFIX);
    }
}
