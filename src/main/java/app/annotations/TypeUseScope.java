/*
 * Type-use marker without Retention, so it is class-retained and unreadable by reflection at
 * runtime.
 */
package app.annotations;

import qualifiermeta.ScopeQualifierMeta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@ScopeQualifierMeta
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseScope {

}
