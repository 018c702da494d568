package app.core;

public abstract class ReflectedClass {
    public static final Class targetClass;

    static {
        targetClass = ClassResolver.loadClass(
                "",
                "",
                "",
                "", ReflectedClass.class);
    }

    public ReflectedClass() {
        super();
    }
}
