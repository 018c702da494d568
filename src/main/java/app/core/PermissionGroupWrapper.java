/*
 * Holds a permission group's PermissionGroupInfo and its metadata bundle, which is read once when
 * the wrapper is built.
 */
package app.core;

import android.content.pm.PermissionGroupInfo;
import android.os.Bundle;

public final class PermissionGroupWrapper {
    public final PermissionGroupInfo permissionGroupInfo;
    public final Bundle metaData;

    public PermissionGroupWrapper(PermissionGroupInfo info) {
        this.permissionGroupInfo = info;
        this.metaData = info.metaData;
    }
}
