package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifierNickname;
import markermeta.MarkerHandler;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerOscar
@TypeQualifierNickname
public @interface MarkerMike {

    /**
     * Provider typed to MarkerMike, although MarkerMike carries TypeQualifierNickname rather than
     * TypeQualifier.
     */
    class MarkerMikeProvider implements MarkerHandler<MarkerMike> {}

}
