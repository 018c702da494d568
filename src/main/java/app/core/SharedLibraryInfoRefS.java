package app.core;

import android.content.pm.SharedLibraryInfo;

import java.lang.reflect.Constructor;

/** SharedLibraryInfo's hidden constructor of each release, told apart by its parameter count. */
public final class SharedLibraryInfoRefS {
    public static final ReflectedConstructor constructor = withArity(10);

    static ReflectedConstructor withArity(int arity) {
        for (Constructor<?> c : SharedLibraryInfo.class.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == arity) {
                c.setAccessible(true);
                return new ReflectedConstructor(c);
            }
        }
        return null;
    }
}
