/*
 * Sets the realActivity and topActivityInfo fields of a RecentTaskInfo through field accessors
 * that the static initializer binds from the annotations. When an accessor is null or the value to
 * set is null, the work is handed to TaskInfoReflection instead.
 */
package app.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

public abstract class RecentTaskHelper {
    @ReflectField(name = "realActivity")
    private static FieldAccessor realActivityProvider;
    @ReflectField(name = "topActivityInfo")
    private static FieldAccessor topActivityProvider;

    static {
        // Runs once when the class loads, before either setter can be called; each setter checks
        // its accessor for null, so it still works if binding left that accessor unset.
        ReflectionBinder.bindStaticFields(RecentTaskHelper.class, ActivityManager.RecentTaskInfo.class);
    }

    public static void setRealActivity(ActivityManager.RecentTaskInfo recentTaskInfo, ComponentName componentName) {
        FieldAccessor fieldAccessor = realActivityProvider;
        if (fieldAccessor == null || componentName == null) {
            TaskInfoReflection.setRealActivity(recentTaskInfo, componentName);
        } else {
            fieldAccessor.set(recentTaskInfo, componentName);
        }
    }

    public static void setTopActivity(ActivityManager.RecentTaskInfo recentTaskInfo, ActivityInfo activityInfo) {
        FieldAccessor fieldAccessor = topActivityProvider;
        if (fieldAccessor == null || activityInfo == null) {
            TaskInfoReflection.setTopActivityInfo(recentTaskInfo, activityInfo);
        } else {
            fieldAccessor.set(recentTaskInfo, activityInfo);
        }
    }
}
