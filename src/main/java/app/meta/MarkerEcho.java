package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import markermeta.MarkerDefinition;
import markermeta.MarkerHandler;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerDefinition
public @interface MarkerEcho {

    /**
     * Nested provider typed to MarkerEcho itself; it declares no members of its own.
     */
    class MarkerEchoProvider implements MarkerHandler<MarkerEcho> {}
}
