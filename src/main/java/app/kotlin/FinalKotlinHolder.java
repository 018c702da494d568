package app.kotlin;

import kotlin.j0_2;

/**
 * Final with no members; only its annotation distinguishes it.
 */
@j0_2
public final class FinalKotlinHolder {

}
