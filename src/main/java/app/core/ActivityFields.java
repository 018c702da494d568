/*
 * Holds reflective accessors for six fields of android.app.Activity. The static initializer binds
 * each annotated accessor to the Activity field whose name its annotation gives.
 */
package app.core;

import android.app.Activity;

public abstract class ActivityFields {
    @ReflectField(name = "mToken")
    public static FieldAccessor tokenField;

    @ReflectField(name = "mParent")
    public static FieldAccessor parentField;

    @ReflectField(name = "mActivityInfo")
    public static FieldAccessor activityInfoField;

    @ReflectField(name = "mResultData")
    public static FieldAccessor resultDataField;

    @ReflectField(name = "mResultCode")
    public static FieldAccessor resultCodeField;

    @ReflectField(name = "mFinished")
    public static FieldAccessor finishedField;

    static {
        // Binding runs once, when this class is initialized, so every accessor is set before any
        // static field here is read.
        ReflectionBinder.bindStaticFieldsByName(ActivityFields.class, Activity.class.getName());
    }
}
