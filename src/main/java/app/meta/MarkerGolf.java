/*
 * Runtime type qualifier with a memberless nested MarkerHandler; MarkerAlpha and MarkerHotel are
 * nicknames for it, and MarkerJuliet also carries it.
 */
package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifier;
import markermeta.MarkerHandler;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifier
public @interface MarkerGolf {

    class MarkerGolfProvider implements MarkerHandler<MarkerGolf> {}
}
