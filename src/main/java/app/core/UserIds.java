package app.core;

/** The virtual user a process's calls are made for. */
public final class UserIds {
    public static int getUserId(PackageManagerWrapper wrapper) {
        return ProcessHost.getInstance().getRemoteUid();
    }
}
