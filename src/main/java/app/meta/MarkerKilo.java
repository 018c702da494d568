package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifierDefault;

/**
 * Builds on MarkerHotel, which in turn carries MarkerGolf, plus TypeQualifierDefault.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerHotel
@TypeQualifierDefault
public @interface MarkerKilo {

}
