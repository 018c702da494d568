package app.core;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Works out the ABIs a package runs with from the native libraries in its APK: a package with only
 * other-bitness libraries (or the special one) runs in the host's companion.
 */
public final class AppInfoHolder {
    public final String packageName;
    public final String sourceDir;
    public final boolean specialAbi;
    public final boolean privileged;
    public final Context context;
    public String primaryAbi;
    public boolean is64Bit;
    // NativeLibraryHelper's handle is hidden
    public Object nativeHandle;

    public AppInfoHolder(String packageName, String sourceDir, boolean hasSplits, boolean fromFd,
                         boolean specialAbi, boolean privileged, Context context) {
        this.packageName = packageName;
        this.sourceDir = sourceDir;
        this.specialAbi = specialAbi;
        this.privileged = privileged;
        this.context = context;
    }

    public ResolvedPackage resolveInfo() {
        LinkedHashSet<String> abis = apkAbis();
        ResolvedPackage resolved = new ResolvedPackage();
        resolved.isPrivileged = privileged;
        resolved.preferPrimary = true;
        // The 64-bit list is tried first only when this process is 64-bit and specialAbi is false;
        // otherwise the 32-bit list is used.
        resolved.primary = pick(abis, ProcessBitness.is64Bit() && !specialAbi
                ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS);
        // Falls back to any device ABI the APK has, e.g. an APK with only arm64-v8a libraries when
        // the 32-bit list was tried.
        if (resolved.primary == null && !abis.isEmpty()) {
            resolved.primary = pick(abis, Build.SUPPORTED_ABIS);
        }
        if (resolved.primary == null) {
            // An APK with no native libraries gets the device's most preferred ABI.
            resolved.primary = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
        }
        // Bitness comes from the name: arm64-v8a and x86_64 contain "64", armeabi-v7a does not.
        is64Bit = resolved.primary != null && resolved.primary.contains("64");
        if (is64Bit) {
            resolved.secondary = pick(abis, Build.SUPPORTED_32_BIT_ABIS);
        }
        // E.g. a 64-bit process and an APK with only armeabi-v7a: abis is non-empty and is64Bit is
        // false, so isSystem is true.
        resolved.isSystem = specialAbi || ProcessBitness.is64Bit() && !abis.isEmpty() && !is64Bit;
        primaryAbi = resolved.primary;
        return resolved;
    }

    private static String pick(LinkedHashSet<String> abis, String[] supported) {
        for (String abi : supported) {
            if (abis.contains(abi)) {
                return abi;
            }
        }
        return null;
    }

    private LinkedHashSet<String> apkAbis() {
        LinkedHashSet<String> abis = new LinkedHashSet<>();
        if (sourceDir == null || !new File(sourceDir).isFile()) {
            return abis;
        }
        try (ZipFile zip = new ZipFile(sourceDir)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String[] parts = e.nextElement().getName().split("/");
                // Only entries exactly three segments deep, like lib/arm64-v8a/libfoo.so, count;
                // deeper paths are skipped.
                if (parts.length == 3 && parts[0].equals("lib") && parts[2].endsWith(".so")) {
                    abis.add(parts[1]);
                }
            }
        } catch (Exception e) {
            // not a readable APK: no native libraries
        }
        return abis;
    }
}
