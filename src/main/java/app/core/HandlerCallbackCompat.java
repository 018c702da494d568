package app.core;

import android.os.Handler;

public abstract class HandlerCallbackCompat {
    @ReflectField(name = "mCallback")
    public static FieldAccessor callback;

    static {
        ReflectionBinder.bindStaticFields(HandlerCallbackCompat.class, Handler.class);
    }

    public static Handler.Callback getCallback(Handler handler) {
        FieldAccessor callbackAccessor = callback;
        if (callbackAccessor != null) {
            return (Handler.Callback) callbackAccessor.get(handler);
        }
        return null;
    }
}
