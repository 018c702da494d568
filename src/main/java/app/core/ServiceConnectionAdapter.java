package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The connection an authenticator session binds with: hands the authenticator's binder to the session. */
public final class ServiceConnectionAdapter implements ServiceConnection {
    public final AuthenticatorSession session;

    public ServiceConnectionAdapter(AuthenticatorSession session) {
        this.session = session;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        session.onServiceConnected(name, service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        session.onServiceDisconnected(name);
    }
}
