package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import markermeta.MarkerAlias;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerGolf
@MarkerAlias
public @interface MarkerAlpha {

}
