/*
 * Intercepts location calls and swaps the caller's listener argument for a cached
 * LocationListenerRecord, so the call proceeds with the record registered for it. The lookup
 * shares LocationTask's cache and holds that cache's lock while reading it.
 */
package app.core;

import android.location.ILocationListener;

public final class LocationListenerTask extends InterceptorHandler {

    public final LocationTask locationTask;

    public LocationListenerTask(LocationTask locationTask) {
        super();
        this.locationTask = locationTask;
    }

    public final void beforeInvoke(CallContext context) {
        Object[] objArr = ((MethodInvocation) context).args;
        // The search finds the first ILocationListener argument, starting at index 0. The checks
        // that follow skip the swap when the argument array is null or no listener was found.
        int indexOfInstance = ArrayUtils.indexOfInstance(objArr, ILocationListener.class, 0);
        if (objArr != null && indexOfInstance >= 0 && indexOfInstance < objArr.length) {
            ILocationListener locationListener = (ILocationListener) objArr[indexOfInstance];
            synchronized (this.locationTask.cache) {
                LocationListenerRecord record = (LocationListenerRecord) this.locationTask.cache.get(locationListener);
                // A listener with no cached record is left unchanged in the arguments.
                if (record != null) {
                    objArr[indexOfInstance] = record;
                }
            }
        }
    }
}
