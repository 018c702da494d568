package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifierDefault;

/**
 * Pairs MarkerGolf with TypeQualifierDefault where its siblings use TypeQualifierNickname instead.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerGolf
@TypeQualifierDefault
public @interface MarkerJuliet {

}
