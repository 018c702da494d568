package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import markermeta.MarkerDefault;

/**
 * Pairs MarkerGolf with MarkerDefault where its siblings use MarkerAlias instead.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerGolf
@MarkerDefault
public @interface MarkerJuliet {

}
