package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

// A clone-side job service that can keep a job's connection itself once the engine lets go of it.
public interface JobConnectionStub extends IInterface {
    String DESCRIPTOR = JobConnectionStub.class.getName();

    boolean attachConnection(Object messageHandler, int startId) throws RemoteException;

    static JobConnectionStub asInterface(IBinder binder) {
        IInterface local = binder != null ? binder.queryLocalInterface(DESCRIPTOR) : null;
        return local instanceof JobConnectionStub ? (JobConnectionStub) local : null;
    }
}
