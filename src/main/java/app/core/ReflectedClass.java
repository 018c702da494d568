package app.core;

public abstract class ReflectedClass {
    public static final Class targetClass;

    static {
        targetClass = ReflectionBinder.loadClass(
                "",
                "",
                "",
                "", ReflectedClass.class);
    }

    public ReflectedClass() {
        super();
    }
}
