/*
 * Component entry for a content provider that pairs its ProviderInfo with the owning package
 * record.
 */
package app.core;

import android.content.pm.ProviderInfo;

public final class ProviderEntry extends ComponentEntry<ProviderInfo> {
    public ProviderEntry(PackageRecord record, ProviderInfo info) {
        super(record, info);
    }
}
