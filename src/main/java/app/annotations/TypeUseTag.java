/*
 * Runtime-retained marker with no elements for type uses and type parameters, tagged with the
 * type-qualifier and tag-qualifier meta markers.
 */
package app.annotations;

import qualifiermeta.TagQualifierMeta;
import qualifiermeta.TypeQualifierMeta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeQualifierMeta
@TagQualifierMeta
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseTag {
}
