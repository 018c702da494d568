package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a {@link ReflectiveMethodCaller} (static method), {@link ReflectiveMethod} (instance method) or
 * {@link ReflectedConstructor} holder field to the target's member {@code name} with parameter types {@code value}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReflectMethod {
    String name();

    Class<?>[] value() default {};
}
