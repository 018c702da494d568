package app.core;

import android.location.ILocationListener;

import java.util.HashMap;
import java.util.Map;

/** The location hook's state: the wrapper registered for each of the clone's listeners. */
public final class LocationTask {
    public final Map<ILocationListener, LocationListenerRecord> cache = new HashMap<>();
}
