package com.pelvator.sdk.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

/**
 * The engine's keep-alive service, bound and started by VmApplication with {@link #connection}.
 * Shell: the engine's launch issue fills it.
 */
public class ForegroundService extends Service {
    public static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
