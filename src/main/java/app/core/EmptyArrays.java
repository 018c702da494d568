/*
 * Shared zero-length arrays, which can be reused because an empty array has nothing to change.
 */
package app.core;

public final class EmptyArrays {
    public static final int[] INTS = new int[0];
    public static final String[] STRINGS = new String[0];
}
