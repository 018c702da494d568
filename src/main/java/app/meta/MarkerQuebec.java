package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import markermeta.MarkerDefinition;

/**
 * Serves as the meta-annotation on MarkerDelta and MarkerPapa; retained at runtime.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerDefinition
public @interface MarkerQuebec {

}
