/*
 * Reads one static field through reflection.
 */
package app.core;

import java.lang.reflect.Field;

public final class StaticFieldAccessor<T> {
    public final Field field;

    public StaticFieldAccessor(Field field) {
        this.field = field;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        try {
            // The null receiver reads the static value. An access failure becomes
            // IllegalStateException.
            return (T) field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
