/*
 * Runtime-retained annotation whose empty target list lets it annotate no program element; it
 * carries TypeQualifier and TypeQualifierNickname meta-annotations.
 */
package app.typeuse;

import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierNickname;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@TypeQualifier
@TypeQualifierNickname
public @interface NoTargetTag { }
