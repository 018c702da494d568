package app.core;

import android.os.Binder;

/** A binder standing for a service the device does not have. */
public final class LocalBinder extends Binder {
    public LocalBinder(String descriptor) {
        attachInterface(null, descriptor);
    }
}
