package app.markers;

/**
 * Final with no members.
 */
public final class MarkerA {
}
