package app.core;

/** A call argument that carries its caller's package; its class and field are hidden targets, so they are handed in. */
public abstract class CallingPackageHolder {
    public static Class<?> clazz;
    public static FieldAccessor callingPackage;

    public static String getCallingPackage(Object holder) {
        return callingPackage != null ? (String) callingPackage.get(holder) : null;
    }

    public static void setCallingPackage(String packageName, Object holder) {
        if (callingPackage != null) {
            callingPackage.set(holder, packageName);
        }
    }
}
