package app.core;

import android.content.pm.PermissionInfo;

public abstract class PermissionCompat {
    @ReflectField(name = "info")
    public static FieldAccessor info;
    @ReflectField(name = "group")
    public static FieldAccessor group;
    public static final Class<?> permissionClass = ReflectionBinder.loadClass("", "", "", "", PermissionCompat.class);

    public static Object getGroup(Object permission) {
        if (permissionClass != null && permissionClass.isInstance(permission) && group != null) {
            return group.get(permission);
        }
        return null;
    }

    public static PermissionInfo getInfo(Object permission) {
        if (permissionClass != null && permissionClass.isInstance(permission) && info != null) {
            return (PermissionInfo) info.get(permission);
        }
        return null;
    }
}
