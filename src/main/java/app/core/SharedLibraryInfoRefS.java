package app.core;

import android.content.pm.SharedLibraryInfo;

public final class SharedLibraryInfoRefS {
    public static final ReflectiveConstructor constructor = ReflectiveConstructor.withArity(SharedLibraryInfo.class, 10);
}
