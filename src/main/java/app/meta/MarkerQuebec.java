/*
 * Runtime-retained type qualifier with no elements; MarkerDelta and MarkerPapa are nicknames for
 * it.
 */
package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifier
public @interface MarkerQuebec {

}
