/*
 * Binds the hidden method by the class's name string, once, when this class is first initialized.
 */
package app.core;

// The framework's SystemProperties.getInt(String key, int default).
public abstract class SystemPropsHook {
    @ReflectMethod(name = "getInt", value = {String.class, int.class})
    public static ReflectiveMethodCaller getIntField;

    static {
        ReflectionBinder.bindStaticFieldsByName(SystemPropsHook.class, "android.os.SystemProperties");
    }
}
