/*
 * Runtime-visible, repeatable annotation for methods and constructors, with no elements of its
 * own. Writing it twice on one member stores a single MethodTags holding both, so the container
 * repeats the same retention and targets.
 */
package app.annotations;

import qualifiermeta.MethodTagMarker;
import qualifiermeta.MethodTagMeta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MethodTagMeta
@MethodTagMarker
@Documented
@Repeatable(MethodTag.MethodTags.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodTag {

    @MethodTagMeta
    @MethodTagMarker
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface MethodTags {
        // Container for repeated MethodTag annotations.
        MethodTag[] value();
    }
}
