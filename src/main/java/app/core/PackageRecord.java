/*
 * Holds one loaded virtual package and the lists of its parsed parts, filled after construction.
 */
package app.core;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

/** A loaded virtual package: its components, permissions and permission groups. */
public final class PackageRecord {
    public final String packageName;
    public final PackageLoader owner;
    /**
     * Starts null; PackageSettings.register sets it, along with applicationInfo, and links the
     * state back to this record through its callback field.
     */
    public PackageState packageState;
    public ApplicationInfo applicationInfo;
    public final ArrayList<ActivityEntry> activities = new ArrayList<>();
    /**
     * Receivers are kept as ActivityEntry, the same type as activities, in a separate list.
     */
    public final ArrayList<ActivityEntry> receivers = new ArrayList<>();
    public final ArrayList<ServiceEntry> services = new ArrayList<>();
    public final ArrayList<ProviderEntry> providers = new ArrayList<>();
    public final ArrayList<PermissionEntry> permissions = new ArrayList<>();
    public final ArrayList<PermissionGroupWrapper> permissionGroups = new ArrayList<>();

    public PackageRecord(String packageName, PackageLoader owner) {
        this.packageName = packageName;
        this.owner = owner;
    }
}
