package app.core;

import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class PermissionRegistry {
    public final ArrayMap<String, PermissionEntry> permissionsByName;
    public final ArrayMap groupsByName;
    public final Object lock;

    public final void addGroups(PackageRecord packageRecord) {
        ArrayList arrayList = packageRecord.permissionGroups;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PermissionGroupWrapper permissionGroupWrapper = (PermissionGroupWrapper) arrayList.get(i);
            synchronized (this.lock) {
                PermissionGroupWrapper permissionGroupWrapper2 = (PermissionGroupWrapper) this.groupsByName.get(permissionGroupWrapper.permissionGroupInfo.name);
                String str = null;
                if (permissionGroupWrapper2 != null) {
                    str = permissionGroupWrapper2.permissionGroupInfo.packageName;
                }
                int packageCheckResult = permissionGroupWrapper.permissionGroupInfo.packageName.equals(str) ? 1 : 0;
                if (permissionGroupWrapper2 == null || packageCheckResult != 0) {
                    this.groupsByName.put((Object) permissionGroupWrapper.permissionGroupInfo.name, (Object) permissionGroupWrapper);
                }
                String unused = PackageTags.tag;
            }
        }
    }

    public final PermissionGroupWrapper getGroup(String str) {
        synchronized (this.lock) {
            return (PermissionGroupWrapper) this.groupsByName.get(str);
        }
    }

    public final ArrayList getAllGroups(int i) {
        synchronized (this.lock) {
            int size = groupsByName.size();
            ArrayList arrayList = new ArrayList(size);
            for (PermissionGroupWrapper instMemWrapper : (Collection<PermissionGroupWrapper>) groupsByName.values()) {
                PermissionGroupInfo permissionGroupInfo2 = null;
                if (instMemWrapper != null) {
                    if ((i & 128) == 0) {
                        permissionGroupInfo2 = instMemWrapper.permissionGroupInfo;
                    } else {
                        permissionGroupInfo2 = new PermissionGroupInfo(instMemWrapper.permissionGroupInfo);
                        permissionGroupInfo2.metaData = instMemWrapper.metaData;
                    }
                }
                arrayList.add(permissionGroupInfo2);
            }
            return arrayList;
        }
    }

    public final void addPermissions(PackageRecord packageRecord) {
        ArrayList arrayList = packageRecord.permissions;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PermissionEntry permissionMgrEntry = (PermissionEntry) arrayList.get(i);
            // clears flag bit 0x40000000
            permissionMgrEntry.info.flags &= -1073741825;
            synchronized (this.lock) {
                if (packageRecord.applicationInfo.targetSdkVersion > 22) {
                    PermissionGroupWrapper permissionGroupWrapper = (PermissionGroupWrapper) this.groupsByName.get(permissionMgrEntry.info.group);
                    String unused = PackageTags.tag;
                }
                this.permissionsByName.put(permissionMgrEntry.info.name, permissionMgrEntry);
            }
        }
        addGroups(packageRecord);
    }

    public final PermissionEntry getPermission(String str) {
        synchronized (this.lock) {
            return permissionsByName.get(str);
        }
    }

    public final ArrayList getPermissionsInGroup(int i, String str) {
        ArrayList arrayList = new ArrayList();
        synchronized (this.lock) {
            if (str != null && !this.groupsByName.containsKey(str)) {
                return null;
            }
            for (PermissionEntry permissionMgrEntry : (Collection<PermissionEntry>) this.permissionsByName.values()) {
                PermissionInfo permissionInfo;
                if (str == null) {
                    if (permissionMgrEntry != null && permissionMgrEntry.info.group != null) {
                        continue;
                    }
                    PackageLoader owner = permissionMgrEntry.owner.owner;
                    if ((i & 128) == 0) {
                        permissionInfo = permissionMgrEntry.info;
                    } else {
                        permissionInfo = new PermissionInfo(permissionMgrEntry.info);
                        permissionInfo.metaData = permissionMgrEntry.metaData;
                    }
                } else {
                    if (!str.equals(permissionMgrEntry.info.group)) {
                        continue;
                    }
                    PackageLoader owner2 = permissionMgrEntry.owner.owner;
                    if ((i & 128) == 0) {
                        permissionInfo = permissionMgrEntry.info;
                    } else {
                        permissionInfo = new PermissionInfo(permissionMgrEntry.info);
                        permissionInfo.metaData = permissionMgrEntry.metaData;
                    }
                }
                arrayList.add(permissionInfo);
            }
            return arrayList;
        }
    }

    public PermissionRegistry(HashMap modifyLock)
    {
        this.permissionsByName = new ArrayMap<>();
        this.groupsByName = new ArrayMap<String, PermissionGroupWrapper>();

        this.lock = modifyLock;
    }
}
