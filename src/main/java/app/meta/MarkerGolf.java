package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import markermeta.MarkerDefinition;
import markermeta.MarkerHandler;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerDefinition
public @interface MarkerGolf {

    /**
     * Provider typed to MarkerGolf, which MarkerAlpha, MarkerHotel and MarkerJuliet carry.
     */
    class MarkerGolfProvider implements MarkerHandler<MarkerGolf> {}
}
