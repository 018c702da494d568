package app.core;

import android.content.pm.ComponentInfo;
import android.os.Bundle;

/** A component of a virtual package: its record, its info and its meta-data. */
public class ComponentEntry<T extends ComponentInfo> {
    public final PackageRecord record;
    public final T info;
    public final Bundle metaData;

    public ComponentEntry(PackageRecord record, T info) {
        this.record = record;
        this.info = info;
        this.metaData = info.metaData;
    }
}
