/*
 * File-system helpers for making folders, deleting recursively, copying a folder or file into a
 * folder, moving with a copy fallback, and copying one stream into another.
 */
package app.core;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    public static File ensureDir(File dir, boolean create) {
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; listFiles
     * gives null for a plain file, which is then deleted directly.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    // copies the contents of a folder (or one file) into a folder
    public static boolean copyInto(File source, File target) {
        try {
            target.mkdirs();
            // A single-file source becomes a one-element list, so it is copied into target under
            // its own name.
            File[] children = source.isDirectory() ? source.listFiles() : new File[]{source};
            if (children == null) {
                return false;
            }
            for (File child : children) {
                File dest = new File(target, child.getName());
                if (child.isDirectory()) {
                    // Stops at the first subfolder that fails; anything already copied stays in
                    // place.
                    if (!copyInto(child, dest)) {
                        return false;
                    }
                } else {
                    // copyStream closes both streams, including when the copy fails.
                    copyStream(new FileInputStream(child), new FileOutputStream(dest));
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void moveFile(File source, File target) {
        File dest = target.isDirectory() ? new File(target, source.getName()) : target;
        // Tries a rename first. Only if that fails is the source copied into target, and it is
        // deleted only when the copy reports success.
        if (!source.renameTo(dest) && copyInto(source, target)) {
            deleteRecursively(source);
        }
    }

    // no file has an empty name
    public static boolean hasFile(File dir, String name) {
        return !TextUtils.isEmpty(name) && new File(dir, name).exists();
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            // Copies in 8 KiB chunks; try-with-resources closes both streams even when a read or
            // write throws.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        }
    }
}
