/*
 * A process-wide debug level that starts at zero.
 */
package app.core;

public final class DebugFlags {
    public static int level = 0;
}
