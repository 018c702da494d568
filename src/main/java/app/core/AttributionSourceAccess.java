/*
 * Exposes AttributionSource's getAttributionTag as a reflective handle. The static block passes
 * this class and AttributionSource to ReflectionBinder when the class loads.
 */
package app.core;

import android.content.AttributionSource;

public abstract class AttributionSourceAccess {
    public static final Class<?> attributionSourceClass = AttributionSource.class;

    @ReflectMethod(name = "getAttributionTag")
    public static ReflectiveMethod getAttributionTag;

    static {
        ReflectionBinder.bindStaticFields(AttributionSourceAccess.class, attributionSourceClass);
    }
}
