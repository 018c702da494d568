package app.core;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The virtual content service as its clients call it: grantUriPermission is notifyChange,
 * revokeUriPermission is registerContentObserver and unlinkClient is unregisterContentObserver.
 */
public interface UriPermissionService extends IInterface {
    void grantUriPermission(Uri uri, IBinder observer, boolean selfNotify, int flags, int userId, int targetSdkVersion)
            throws RemoteException;

    void revokeUriPermission(Uri uri, boolean notifyForDescendants, IBinder observer, int userId, int targetSdkVersion)
            throws RemoteException;

    void unlinkClient(IBinder observer) throws RemoteException;
}
