/*
 * Runs a service that asks to be recreated after its process is killed and hands every client the
 * same plain Binder. The shared connection ignores both connect and disconnect events.
 */
package com.pelvator.sdk.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

/** The engine's keep-alive service: VmApplication binds it through {@link #connection} and starts it at boot. */
public class ForegroundService extends Service {
    private final Binder binder = new Binder();

    public static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed,
        // possibly calling this again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The Binder offers no interface beyond its own.
        return binder;
    }
}
