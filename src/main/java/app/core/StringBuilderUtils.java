/*
 * Returns prefix, then the builder's current text, then suffix. The builder is unchanged.
 */
package app.core;

public final class StringBuilderUtils {
    public static String build(String prefix, String suffix, StringBuilder builder) {
        return prefix + builder + suffix;
    }
}
