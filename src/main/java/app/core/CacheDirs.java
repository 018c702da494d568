/*
 * Lays out the engine's folders under one private app directory, "engine". initPaths must run
 * first, because every other method builds on dataRoot. Package copies go under app/<package> and
 * are created on demand. Per-user paths under user/<userId>/<package> and
 * user_de/<userId>/<package> are only built, never created.
 */
package app.core;

import android.content.Context;

import java.io.File;

/** The engine's folders: package copies, per-user data, and the external roots. */
public final class CacheDirs {
    public static File dataRoot;
    public static File externalRoot;
    public static File externalRootAlt;

    public static void initPaths(Context context) {
        dataRoot = context.getDir("engine", Context.MODE_PRIVATE);
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the external
        // root then falls back to dataRoot/external.
        externalRoot = external != null ? external : new File(dataRoot, "external");
        externalRootAlt = new File(dataRoot, "external_de");
    }

    public static File getBaseDir() {
        return dataRoot;
    }

    /**
     * Creates the folder, with any missing parents, on first use.
     */
    public static File getNamedDir(String packageName) {
        return FileUtils.ensureDir(new File(new File(dataRoot, "app"), packageName), true);
    }

    /**
     * For user 0 and package com.example.app this gives dataRoot/user/0/com.example.app; nothing
     * is created on disk.
     */
    public static File getVersionedFile(int userId, String packageName) {
        return new File(new File(new File(dataRoot, "user"), String.valueOf(userId)), packageName);
    }

    public static File getVersionedFileAlt(int userId, String packageName) {
        return new File(new File(new File(dataRoot, "user_de"), String.valueOf(userId)), packageName);
    }
}
