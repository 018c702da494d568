package androidx.framework.os;

/**
 * The engine's native bridge (VmApplication calls it after loading the engine's native library). The
 * library is a device's part: without it the call throws, and VmApplication catches that.
 */
public final class b {
    public static native void GDYIIN(boolean primaryProcess);
}
