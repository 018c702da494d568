/*
 * SharedLibraryInfo's five-parameter hidden constructor, or null if none exists.
 */
package app.core;

public final class SharedLibraryInfoRefO {
    public static final ReflectedConstructor constructor = SharedLibraryInfoRefS.withArity(5);
}
