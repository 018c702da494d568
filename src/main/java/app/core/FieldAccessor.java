/*
 * Wraps a reflected Field so that get and set throw an unchecked IllegalStateException, holding
 * the cause, instead of IllegalAccessException. A static field takes a null receiver.
 */
package app.core;

import java.lang.reflect.Field;

public final class FieldAccessor {
    public final Field field;

    public FieldAccessor(Field field) {
        this.field = field;
    }

    public Object get(Object receiver) {
        try {
            return field.get(receiver);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void set(Object receiver, Object value) {
        try {
            field.set(receiver, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
