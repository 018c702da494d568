package clone;

/** The engine's install / uninstall result type. */
public interface PackageMonitor {
    /** One install / uninstall result (manager.CallbackManager names it too). */
    final class InstalledAppData {
        public final String packageName;
        public final int code;
        public final String msg;
        public final int userId;

        public InstalledAppData(String packageName, int code, String msg, int userId) {
            this.packageName = packageName;
            this.code = code;
            this.msg = msg;
            this.userId = userId;
        }
    }
}
