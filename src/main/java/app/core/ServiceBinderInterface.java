package app.core;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IInterface;

/** Binds and unbinds a clone's service for a virtual user (bindService / unbindService of the engine's activity side). */
public interface ServiceBinderInterface extends IInterface {
    boolean checkIntentPermission(Intent service, ServiceConnection connection, int userId);

    void checkPermission(ServiceConnection connection, int userId);
}
