package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

/**
 * Stand-in for Firebase Crashlytics' report store (firebase-crashlytics is not on Maven Central):
 * only the two session event-file name filters that app.crash.CrashFileFilter calls.
 */
public final class CrashlyticsReportPersistence {
    private static final String EVENT_FILE_NAME_PREFIX = "event";
    private static final String PRIORITY_EVENT_SUFFIX = "_";

    /** Any event file of a session. */
    public static boolean isEventFile(File dir, String name) {
        return name.startsWith(EVENT_FILE_NAME_PREFIX);
    }

    /** A normal-priority event file: an event file without the priority suffix. */
    public static boolean isNormalPriorityEventFile(File dir, String name) {
        return name.startsWith(EVENT_FILE_NAME_PREFIX) && !name.endsWith(PRIORITY_EVENT_SUFFIX);
    }
}
