package app.core;

import android.location.ILocationListener;

/** The wrapper the location hook registers in place of a clone's listener. */
public abstract class LocationListenerRecord extends ILocationListener.Stub {
}
