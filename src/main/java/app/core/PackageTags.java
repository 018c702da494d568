/*
 * Holds one shared tag string, computed by StringDecryptor.decrypt once when the class loads.
 */
package app.core;

public final class PackageTags {
    public static final String tag = StringDecryptor.decrypt("", "");
}
