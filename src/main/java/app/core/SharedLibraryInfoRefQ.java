/*
 * SharedLibraryInfo's nine-parameter hidden constructor, or null if none exists.
 */
package app.core;

public final class SharedLibraryInfoRefQ {
    public static final ReflectedConstructor constructor = SharedLibraryInfoRefS.withArity(9);
}
