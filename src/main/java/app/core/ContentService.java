/*
 * Binder interface of the virtual content service. Clients report URI changes and register or
 * unregister observers; each observer is passed as a binder, with a user id and target SDK
 * version.
 */
package app.core;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The virtual content service as its clients call it.
 */
public interface ContentService extends IInterface {
    void notifyChange(Uri uri, IBinder observer, boolean selfNotify, int flags, int userId, int targetSdkVersion)
            throws RemoteException;

    void registerContentObserver(Uri uri, boolean notifyForDescendants, IBinder observer, int userId, int targetSdkVersion)
            throws RemoteException;

    /**
     * An observer is removed by its binder alone, without a URI or user.
     */
    void unregisterContentObserver(IBinder observer) throws RemoteException;
}
