package app.markers;

import kotlin.j0_2;

/**
 * Final with no members; only the class-level annotation gives it meaning.
 */
@j0_2
public final class MarkerB {
}
