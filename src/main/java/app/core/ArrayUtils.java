package app.core;

import java.util.Collection;

public final class ArrayUtils {
    /** Index of the first element at or after start that is an instance of cls, or -1. */
    public static int indexOfInstance(Object[] array, Class cls, int start) {
        if (array != null && cls != null) {
            for (int i = start; i < array.length; i++) {
                if (cls.isInstance(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int lastIndexOfInstance(Object[] array, Class cls) {
        if (array != null && cls != null) {
            for (int i = array.length - 1; i >= 0; i--) {
                if (cls.isInstance(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** An int or long argument (flags) as a long. */
    public static long toLong(Object value) {
        return ((Number) value).longValue();
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }
}
