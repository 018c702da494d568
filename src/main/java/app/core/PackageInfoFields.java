/*
 * Holds reflective accessors for fields named packageInfo and status, bound by ReflectionBinder
 * when the class first loads.
 */
package app.core;

public abstract class PackageInfoFields {
    @ReflectField(name = "packageInfo") public static FieldAccessor packageInfo;
    @ReflectField(name = "status") public static FieldAccessor status;

    static {
        ReflectionBinder.loadClass(
                "",
                "",
                "",
                "", PackageInfoFields.class);
    }
}
