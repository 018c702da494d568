/*
 * Pairs an ActivityInfo with the PackageRecord it belongs to, through ComponentEntry.
 */
package app.core;

import android.content.pm.ActivityInfo;

public final class ActivityEntry extends ComponentEntry<ActivityInfo> {
    public ActivityEntry(PackageRecord record, ActivityInfo info) {
        super(record, info);
    }
}
