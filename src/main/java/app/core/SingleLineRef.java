package app.core;

import android.widget.TextView;

// Whether a TextView is set to a single line (its hidden mSingleLine).
public abstract class SingleLineRef {
    @ReflectField(name = "mSingleLine")
    private static FieldAccessor singleLine;

    static {
        ReflectionBinder.bindStaticFields(SingleLineRef.class, TextView.class);
    }

    public static boolean isSingleLine(TextView textView) {
        return (Boolean) singleLine.get(textView);
    }
}
