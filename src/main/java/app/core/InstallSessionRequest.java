package app.core;

import android.os.ParcelFileDescriptor;

/** One install: for a user, with the session flags, from a package name, a path or file descriptors. */
public final class InstallSessionRequest {
    public final int userId;
    public final int sessionFlags;
    public final String packageName;
    public final String installerPackage;
    public final ParcelFileDescriptor[] fileDescriptors;

    public InstallSessionRequest(int userId, int sessionFlags, String packageName, String source) {
        this.userId = userId;
        this.sessionFlags = sessionFlags;
        this.packageName = packageName;
        this.installerPackage = source;
        this.fileDescriptors = null;
    }

    // the package name is also where the install comes from when no descriptors are given
    public InstallSessionRequest(int userId, int sessionFlags, String packageName, ParcelFileDescriptor[] descriptors) {
        this.userId = userId;
        this.sessionFlags = sessionFlags;
        this.packageName = packageName;
        this.installerPackage = packageName;
        this.fileDescriptors = descriptors;
    }
}
