package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

/** A task as its clone sees it (ProcessManager.getTaskInfo). */
public final class ComponentInfoParcel {
    public ComponentName targetComponent;
    public ComponentName componentName;
    public ComponentName originComponent;
    public Intent intent;
    public ActivityInfo activityInfo;
}
