package app.core;

import android.widget.RemoteViews;

import java.util.ArrayList;

// A RemoteViews' list of actions (null when it has none).
public abstract class RemoteViewsReflect {
    @ReflectField(name = "mActions")
    private static FieldAccessor actions;

    static {
        ReflectionBinder.bindStaticFields(RemoteViewsReflect.class, RemoteViews.class);
    }

    public static ArrayList getActions(RemoteViews views) {
        return actions != null ? (ArrayList) actions.get(views) : null;
    }
}
