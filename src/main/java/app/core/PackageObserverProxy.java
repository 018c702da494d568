/*
 * Wraps a remote IBinder as a PackageObserver whose asBinder hands back that same binder.
 */
package app.core;

import android.os.IBinder;

public final class PackageObserverProxy implements PackageObserver {
    public final IBinder remote;

    public PackageObserverProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
