/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package app.kotlin;

public abstract class AbstractKotlinHolder {
}
