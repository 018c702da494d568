package app.core;

import android.os.RemoteException;

/** Reaches a remote service that takes an int id; which service that is is a hidden target, so it is handed in. */
public final class ServiceRegistrar {
    public static RemoteService remoteService;

    public static RemoteService getRemoteService() {
        return remoteService;
    }

    public interface RemoteService {
        void release(int id) throws RemoteException;

        Object fetchInfo(int id) throws RemoteException;
    }
}
