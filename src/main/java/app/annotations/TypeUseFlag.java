/*
 * Runtime-retained marker with no elements, usable on type uses and type parameters, and carrying
 * the type-qualifier and flag-qualifier meta markers.
 */
package app.annotations;

import qualifiermeta.FlagQualifierMeta;
import qualifiermeta.TypeQualifierMeta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeQualifierMeta
@FlagQualifierMeta
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseFlag {

}
