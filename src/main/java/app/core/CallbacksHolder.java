package app.core;

public abstract class CallbacksHolder {
    @ReflectField(name = "sCallbacks") private static StaticFieldAccessor callbacks;

    static {
        ReflectionBinder.loadClass(
                "",
                "",
                "",
                "", CallbacksHolder.class);
    }

    public CallbacksHolder() {
        super();
    }

    public static Object getCallbacks() {
        StaticFieldAccessor accessor = CallbacksHolder.callbacks;
        if(accessor != null) {
            return accessor.get();
        }
        return null;
    }
}
