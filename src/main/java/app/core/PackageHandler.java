/*
 * Runs package-service work on the given looper; the only message it acts on, 14, makes the
 * service's notifier sync, and all others are ignored.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PackageHandler extends Handler {
    public final PackageService service;

    public PackageHandler(PackageService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 14) {
            service.notifier.sync();
        }
    }
}
