package app.core;

public abstract class AppNameSetter {
    @ReflectMethod(name = "setAppName", value = {String.class, int.class}) private static ReflectiveMethodCaller setAppNameMethod;

    static {
        ReflectionBinder.loadClass(
                "",
                "",
                "",
                "", AppNameSetter.class);
    }

    public AppNameSetter() {
        super();
    }

    public static void setAppName(String s) {
        ReflectiveMethodCaller method = AppNameSetter.setAppNameMethod;
        if(method != null) {
            method.invoke(new Object[]{s, 0});
        }
    }
}
