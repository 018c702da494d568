/*
 * Fetches a binder's extension binder and lets any RemoteException propagate.
 */
package app.core;

import android.os.IBinder;
import android.os.RemoteException;

public final class ExtensionBinderHolder {
    public static IBinder getExtension(IBinder binder) throws RemoteException {
        return binder.getExtension();
    }
}
