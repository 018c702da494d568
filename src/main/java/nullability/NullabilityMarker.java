package nullability;

import a4.f0_2;
import a4.h_2;
import a4.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Its target list is empty, so it cannot be placed directly on any program element.
 */
@f0_2
@h_2
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface NullabilityMarker {
}
