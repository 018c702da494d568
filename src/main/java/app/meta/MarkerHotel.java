/*
 * Runtime-retained annotation that, as a type-qualifier nickname, stands for MarkerGolf;
 * MarkerKilo carries it.
 */
package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifierNickname;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerGolf
@TypeQualifierNickname
public @interface MarkerHotel {

}
