/*
 * Writes an app's APK descriptors into a directory as files and reads the package name back from
 * the first APK found there.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ApkFileUtils {
    public static void copyDescriptorsToFiles(ParcelFileDescriptor[] descriptors, File dir) throws IOException {
        for (int i = 0; i < descriptors.length; i++) {
            // Index 0 becomes base.apk and later ones become split1.apk, split2.apk and so on, so
            // three descriptors give base, split1 and split2.
            File apk = new File(dir, (i == 0 ? "base" : "split" + i) + ".apk");
            FileUtils.copyStream(new ParcelFileDescriptor.AutoCloseInputStream(descriptors[i]),
                    new FileOutputStream(apk));
        }
    }

    public static String findPackageName(PackageManager pm, File dir) {
        File base = findBaseApk(dir);
        PackageInfo info = base != null ? pm.getPackageArchiveInfo(base.getPath(), 0) : null;
        return info != null ? info.packageName : null;
    }

    public static File findBaseApk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            // listFiles returns null when dir is not a directory, so a plain file is taken as the
            // APK itself.
            return dir.isFile() ? dir : null;
        }
        for (File file : files) {
            // This returns the first .apk in listing order, which File does not guarantee to be
            // base.apk.
            if (file.getName().endsWith(".apk")) {
                return file;
            }
        }
        return null;
    }
}
