/*
 * Converts between plain lists and ParceledListSlice: isListClass tests a type, unwrapList reads a
 * slice's list, and wrapList builds a new slice.
 */
package app.core;

import android.content.pm.ParceledListSlice;

import java.util.List;

/** Lists as binder results carry them (ParceledListSlice). */
public final class ReflectiveListBridge {
    public static boolean isListClass(Class<?> type) {
        return ParceledListSlice.class.isAssignableFrom(type);
    }

    public static List unwrapList(Object slice) {
        return ((ParceledListSlice) slice).getList();
    }

    public static Object wrapList(List list) {
        return new ParceledListSlice(list);
    }
}
