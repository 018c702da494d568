/*
 * FilenameFilter whose rule is fixed at construction by kind: 0 accepts Crashlytics event files, 1
 * accepts normal-priority event files, and any other value defers to FileMatchers.matches.
 */
package app.crash;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

import files.FileMatchers;

public final class CrashFileFilter implements FilenameFilter {
    public final int kind;

    public CrashFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file, String str) {
        // For example, kind 2 and kind -1 both reach the default branch.
        switch (this.kind) {
            case 0:
                return CrashlyticsReportPersistence.isEventFile(file, str);
            case 1:
                return CrashlyticsReportPersistence.isNormalPriorityEventFile(file, str);
            default:
                return FileMatchers.matches(file, str);
        }
    }
}
