/*
 * When the class loads, ReflectionBinder binds the static attributionTagField to the
 * attributionTag field of AttributionSourceState, so other code can reach that field through the
 * accessor.
 */
package app.core;

import android.content.AttributionSourceState;

public abstract class ParcelFields {
    public static final Class<?> holderClass = AttributionSourceState.class;

    @ReflectField(name = "attributionTag")
    public static FieldAccessor attributionTagField;

    static {
        ReflectionBinder.bindStaticFields(ParcelFields.class, holderClass);
    }
}
