/*
 * Runtime-retained, documented annotation with no members, targeted at type uses and type
 * parameters, and meta-annotated with TypeQualifierWithTargetSelf rather than
 * javax.annotation.meta.TypeQualifier.
 */
package app.typeuse;

import qualifiers.TypeQualifierWithTargetSelf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(
        value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER}
)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@TypeQualifierWithTargetSelf
public @interface TypeUseTagV { }
