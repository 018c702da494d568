/*
 * Runtime-retained type qualifier with no elements, plus a nested MarkerHandler typed to it that
 * adds no members.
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
public @interface MarkerEcho {

    class MarkerEchoProvider implements MarkerHandler<MarkerEcho> {}
}
