package app.core;

import android.app.Activity;

public abstract class ActivityFields {
    @FieldHook(name = "mToken")
    public static FieldAccessor tokenField;

    @FieldHook(name = "mParent")
    public static FieldAccessor parentField;

    @FieldHook(name = "mActivityInfo")
    public static FieldAccessor activityInfoField;

    @FieldHook(name = "mResultData")
    public static FieldAccessor resultDataField;

    @FieldHook(name = "mResultCode")
    public static FieldAccessor resultCodeField;

    @FieldHook(name = "mFinished")
    public static FieldAccessor finishedField;

    static {
        ReflectionBinder.bindStaticFieldsByName(ActivityFields.class, Activity.class.getName());
    }
}
