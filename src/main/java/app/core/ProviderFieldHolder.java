package app.core;

/** The provider holder's info field before Android O; the holder class is a hidden name. */
public abstract class ProviderFieldHolder {
    @ReflectField(name = "info")
    public static FieldAccessor field;

    static {
        ReflectionBinder.loadClass("", "", "", "", ProviderFieldHolder.class);
    }
}
