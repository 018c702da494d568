/*
 * Binder interface for service connection callbacks: connection with a binder, disconnection, a
 * dead binding and a null binding, each able to throw RemoteException.
 */
package app.core;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceConnectionListener extends IInterface {

    void onServiceConnected(ComponentName name, IBinder service) throws RemoteException;

    void onServiceDisconnected(ComponentName name) throws RemoteException;

    void onBindingDied(ComponentName name) throws RemoteException;

    void onNullBinding(ComponentName name) throws RemoteException;
}
