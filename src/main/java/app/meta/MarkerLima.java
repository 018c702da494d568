package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import markermeta.MarkerDefinition;

/**
 * Runtime-retained definition with no nested provider, unlike MarkerEcho and MarkerGolf.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerDefinition
public @interface MarkerLima {

}
