package app.core;

import android.os.IBinder;
import android.os.IInterface;

/** The service binder's stub side: a binder handed back is the ServiceBinderInterface it carries in this process. */
public abstract class RemoteServiceStub {
    public static ServiceBinderInterface asInterface(IBinder binder) {
        IInterface local = binder != null ? binder.queryLocalInterface(ServiceBinderInterface.class.getName()) : null;
        return local instanceof ServiceBinderInterface ? (ServiceBinderInterface) local : null;
    }
}
