/*
 * Writes TaskInfo's realActivity and topActivityInfo directly, replacing any value already there.
 */
package app.core;

import android.app.TaskInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

public final class TaskInfoReflection {
    public static void setRealActivity(TaskInfo info, ComponentName componentName) {
        info.realActivity = componentName;
    }

    public static void setTopActivityInfo(TaskInfo info, ActivityInfo activityInfo) {
        info.topActivityInfo = activityInfo;
    }
}
