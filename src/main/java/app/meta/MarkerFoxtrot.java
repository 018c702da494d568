/*
 * Runtime type qualifier with a memberless nested MarkerHandler; MarkerBravo and MarkerNovember
 * are nicknames for it.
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
public @interface MarkerFoxtrot {

    class MarkerFoxtrotProvider implements MarkerHandler<MarkerFoxtrot> {
    }
}
