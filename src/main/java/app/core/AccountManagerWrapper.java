package app.core;

import android.os.IBinder;
import android.os.RemoteException;

/** A process's client of the engine's account service; the account hooks call through it. */
public final class AccountManagerWrapper {
    private static final AccountManagerWrapper instance = new AccountManagerWrapper();
    public AccountManagerService accountManagerService;

    public static AccountManagerWrapper getInstance() {
        return instance;
    }

    // the engine hands the service's binder at start-up; in the engine's own process the binder is the service
    public void attach(IBinder binder) {
        try {
            accountManagerService = (AccountManagerService) binder.queryLocalInterface(binder.getInterfaceDescriptor());
        } catch (RemoteException e) {
            accountManagerService = null;
        }
    }

    public static void handleException(Exception e) {
        PackageManagerWrapper.rethrowIfNotRemote(e);
    }
}
