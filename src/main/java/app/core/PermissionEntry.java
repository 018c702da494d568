/*
 * Pairs a permission's PermissionInfo with the package record that declares it, keeping the info's
 * metadata bundle at hand.
 */
package app.core;

import android.content.pm.PermissionInfo;
import android.os.Bundle;

/** A permission that a virtual package defines. */
public final class PermissionEntry {
    public final PackageRecord owner;
    public final PermissionInfo info;
    public final Bundle metaData;

    public PermissionEntry(PackageRecord owner, PermissionInfo info) {
        this.owner = owner;
        this.info = info;
        // The bundle reference is read once here, so a later reassignment of info.metaData does
        // not change this field.
        this.metaData = info.metaData;
    }
}
