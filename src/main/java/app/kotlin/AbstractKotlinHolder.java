package app.kotlin;

import kotlin.j0_2;

/**
 * Abstract with no members; subclasses supply all state and behaviour.
 */
@j0_2
public abstract class AbstractKotlinHolder {
}
