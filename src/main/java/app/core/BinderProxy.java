package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ShellCallback;

import java.io.FileDescriptor;
import java.lang.reflect.Proxy;

public final class BinderProxy implements IBinder {
    public final MethodRouter callbacks;
    public final IInterface target;
    public IBinder remote;
    public IInterface proxy;

    public BinderProxy(String name, IInterface service, ServiceProxy callbacks) {
        super();
        this.callbacks = callbacks;
        this.target = service;
        if(service != null) {
            this.remote = service.asBinder();
            this.proxy = (IInterface)Proxy.newProxyInstance(service.getClass().getClassLoader(), InterfaceCollector.getAllInterfaces(service.getClass()), new ProxyInvocationHandler(this));
            ServiceRegistry.putBinder(this.remote, name);
            ServiceRegistry.putInterface(service, name);
            ServiceRegistry.putProxy(this.proxy, name);
            callbacks.reset();
            callbacks.putHandler(StringDecryptor.decrypt("", ""), new ForwardingHandler(this));
        }
    }

    @Override
    public IBinder getExtension() {
        try {
            return ExtensionBinderHolder.getExtension(this.remote);
        }
        catch(Throwable e) {
            if((e.getCause() instanceof RemoteException)) {
            }
            return null;
        }
    }

    @Override
    public final void dump(FileDescriptor fd, String[] args) throws RemoteException {
        this.remote.dump(fd, args);
    }

    @Override
    public final void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {
        this.remote.dumpAsync(fd, args);
    }

    @Override
    public final String getInterfaceDescriptor() throws RemoteException {
        return this.remote.getInterfaceDescriptor();
    }

    @Override
    public final boolean isBinderAlive() {
        return this.remote.isBinderAlive();
    }

    @Override
    public final void linkToDeath(DeathRecipient recipient, int flags) throws RemoteException {
        this.remote.linkToDeath(recipient, flags);
    }

    @Override
    public final boolean pingBinder() {
        return this.remote.pingBinder();
    }

    @Override
    public final IInterface queryLocalInterface(String descriptor) {
        return this.proxy;
    }

    @Override
    public final void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args, ShellCallback callback, ResultReceiver resultReceiver) throws RemoteException {
        this.remote.shellCommand(in, out, err, args, callback, resultReceiver);
    }

    @Override
    public final boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return this.remote.transact(code, data, reply, flags);
    }

    @Override
    public final boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return this.remote.unlinkToDeath(recipient, flags);
    }
}
