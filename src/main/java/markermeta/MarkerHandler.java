package markermeta;

import java.lang.annotation.Annotation;

/**
 * Marks a class as the handler of marker annotation {@code A}. The app.meta providers implement it
 * and declare no members, so it declares none.
 */
public interface MarkerHandler<A extends Annotation> {
}
