package app.core;

import android.content.pm.SharedLibraryInfo;

public final class SharedLibraryInfoRefO {
    public static final ReflectiveConstructor constructor = ReflectiveConstructor.withArity(SharedLibraryInfo.class, 5);
}
