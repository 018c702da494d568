/*
 * A service component: its ServiceInfo paired with the owning PackageRecord.
 */
package app.core;

import android.content.pm.ServiceInfo;

public final class ServiceEntry extends ComponentEntry<ServiceInfo> {
    public ServiceEntry(PackageRecord record, ServiceInfo info) {
        super(record, info);
    }
}
