package app.core;

/** NativeLibraryHelper.copyNativeBinaries: its class name is a hidden string, so it is not bound here. */
public final class NativeLibraryHelperRef {
    public static final ReflectiveMethodCaller copyNativeBinariesRef = null;
}
