/*
 * Reads the packageName, versionCode and splitName fields through the underlying Field of each
 * accessor, which ReflectionBinder binds in the static initializer. When an accessor is null, the
 * string getters return null.
 */
package app.core;

public abstract class ReflectFieldReader
{
    @ReflectField(name = "packageName")
    private static FieldAccessor packageNameField;
    @ReflectField(name = "versionCode")
    private static FieldAccessor versionCodeField;
    @ReflectField(name = "splitName")
    private static FieldAccessor splitNameField;

    public static String getPackageName(Object resolveInfo) throws IllegalAccessException
    {
        // Field.get throws IllegalAccessException if access is refused, and
        // IllegalArgumentException if the object is not of the bound class.
        return packageNameField != null ? (String)(packageNameField.field.get(resolveInfo)) : null;
    }

    public static void readVersionCode(Object resolveInfo) throws IllegalAccessException
    {
        Integer logCode = null;
        // The cast expects the field to yield an Integer, as Field.get does for an int field.
        if(versionCodeField != null) logCode = (Integer)(versionCodeField.field.get(resolveInfo));
        if(Integer.class.isInstance(logCode)) logCode.intValue();
    }

    public static String getSplitName(Object object) throws IllegalAccessException
    {
        return splitNameField != null ? (String)(splitNameField.field.get(object)) : null;
    }

    static
    {
        ReflectionBinder.loadClass("", "", "", "", ReflectFieldReader.class);
    }
}
