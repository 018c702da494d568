package app.core;

import android.view.View;

// Tags a view with a framework-keyed tag (View.setTagInternal), as RemoteViews tags the root it inflates.
public abstract class ViewTagHooks {
    @ReflectMethod(name = "setTagInternal", value = {int.class, Object.class})
    private static ReflectiveMethod setTagInternal;

    static {
        ReflectionBinder.bindStaticFields(ViewTagHooks.class, View.class);
    }

    public static void setViewTag(View view, Integer key, Object tag) {
        if (view != null && key != null && key != 0 && setTagInternal != null) {
            setTagInternal.invoke(view, key, tag);
        }
    }
}
