/*
 * Binds two fields of RemoteViews' nested Action class by reflection and applies an action object
 * to a view tree. applyTo searches the action's class and its superclasses for an apply method
 * whose first two parameters are a View and a ViewGroup. It passes the root as the first argument
 * and builds each further argument with defaultParams. That helper reuses the action's own
 * RemoteViews field when a parameter's constructor needs one.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

// A RemoteViews action: its view id field and applying it to an inflated view tree.
public abstract class RemoteViewsHelper {
    @ReflectField(name = "mViewId")
    private static FieldAccessor viewIdField;
    @ReflectField(name = "viewId")
    private static FieldAccessor nameField;

    static {
        // Binds against the nested Action class by its binary name; if that class cannot be
        // loaded, both handles stay null.
        ReflectionBinder.bindStaticFieldsByName(RemoteViewsHelper.class, RemoteViews.class.getName() + "$Action");
    }

    public static FieldAccessor getViewIdField() {
        return viewIdField;
    }

    public static FieldAccessor getNameField() {
        return nameField;
    }

    // runs the action's apply(root, parent, params...) with default apply parameters
    public static void applyTo(Object action, View root) throws ReflectiveOperationException {
        // The first matching apply method found is called and the search stops; if none matches,
        // the call does nothing.
        for (Class<?> c = action.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (m.getName().equals("apply") && types.length >= 2 && types[0] == View.class
                        && types[1] == ViewGroup.class) {
                    Object[] args = new Object[types.length];
                    // args[1], the parent ViewGroup, stays null.
                    args[0] = root;
                    for (int i = 2; i < types.length; i++) {
                        args[i] = defaultParams(types[i], action);
                    }
                    m.setAccessible(true);
                    m.invoke(action, args);
                    return;
                }
            }
        }
    }

    // a new apply-parameters object, built on the action's RemoteViews where it needs one; else null
    private static Object defaultParams(Class<?> type, Object action) throws ReflectiveOperationException {
        Object views = null;
        // Takes the first RemoteViews-typed field found, searching the subclass before its
        // superclasses; views stays null if there is none.
        for (Class<?> c = action.getClass(); c != null && views == null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == RemoteViews.class) {
                    f.setAccessible(true);
                    views = f.get(action);
                    break;
                }
            }
        }
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            Class<?>[] p = constructor.getParameterTypes();
            // A no-argument constructor or a single RemoteViews constructor qualifies, whichever
            // reflection lists first; a type whose only constructor takes RemoteViews is skipped
            // when views is null.
            if (p.length == 0 || p.length == 1 && p[0] == RemoteViews.class && views != null) {
                constructor.setAccessible(true);
                return p.length == 0 ? constructor.newInstance() : constructor.newInstance(views);
            }
        }
        // When no constructor qualifies, that argument is passed as null.
        return null;
    }
}
