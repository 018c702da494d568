package app.core;

import android.widget.RemoteViews;

public abstract class RemoteResponseCompat {
    public static final Class<?> responseClass = ReflectionBinder.loadClass(
            "",
            "",
            "",
            "",
            RemoteResponseCompat.class
    );

    @ReflectField(name = "viewId")
    private static FieldAccessor viewId;

    @ReflectField(name = "mResponse")
    private static FieldAccessor response;

    public static int getViewId(Object remoteResponse) {
        FieldAccessor viewIdAccessor = viewId;
        if (viewIdAccessor != null) {
            return (Integer) viewIdAccessor.get(remoteResponse);
        }
        FieldAccessor idField = RemoteViewsHelper.getViewIdField();
        if (idField == null) {
            idField = RemoteViewsHelper.getNameField();
            if (idField == null) {
                return -1;
            }
        }
        return (Integer) idField.get(remoteResponse);
    }

    public static RemoteViews.RemoteResponse getResponse(Object remoteResponse) {
        FieldAccessor responseAccessor = response;
        if (responseAccessor != null) {
            return (RemoteViews.RemoteResponse) responseAccessor.get(remoteResponse);
        }
        return null;
    }
}
