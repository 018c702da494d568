/*
 * Starts a StringBuilder holding the given text.
 */
package app.core;

public final class StringUtils {
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
