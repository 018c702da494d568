/*
 * Reports whether the current process runs 64-bit code, using android.os.Process.
 */
package app.core;

public final class ProcessBitness {
    public static boolean is64Bit() {
        return android.os.Process.is64Bit();
    }
}
