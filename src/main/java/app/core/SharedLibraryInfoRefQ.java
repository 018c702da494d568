package app.core;

import android.content.pm.SharedLibraryInfo;

public final class SharedLibraryInfoRefQ {
    public static final ReflectiveConstructor constructor = ReflectiveConstructor.withArity(SharedLibraryInfo.class, 9);
}
