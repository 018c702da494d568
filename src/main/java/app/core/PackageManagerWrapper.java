package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

/**
 * A process's client of the engine's package service. The service lives in the process hosting the
 * engine (ProcessHost); a clone's process would reach the same calls through the engine's binder.
 */
public final class PackageManagerWrapper {
    private static final PackageManagerWrapper instance = new PackageManagerWrapper();

    public static PackageManagerWrapper getInstance() {
        return instance;
    }

    public PackageService getService() {
        return PackageService.getInstance();
    }

    // the package is a clone installed for this process's virtual user
    public boolean checkPackage(String packageName) {
        return getService().isPackageInstalled(UserIds.getUserId(this), packageName);
    }

    // a remote failure leaves the caller's default answer; anything else is the caller's fault
    public static void rethrowIfNotRemote(Exception e) {
        if (!(e instanceof RemoteException)) {
            ExceptionRethrower.rethrowUnchecked(e);
        }
    }

    public static void handleException(Exception e) {
        rethrowIfNotRemote(e);
    }

    // results come unparcelled within one process: nothing to restore
    public static void fixPackageInfo(PackageInfo info) {
    }

    public static void verifyResult(ResolveInfo info) {
    }
}
