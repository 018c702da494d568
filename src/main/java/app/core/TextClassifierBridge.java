package app.core;

import android.view.textclassifier.TextClassification;

public abstract class TextClassifierBridge {
    @ReflectMethod(name = "getSystemTextClassifierMetadata", value = {})
    private static ReflectiveMethod metadataMethod;

    static {
        ReflectionBinder.bindStaticFields(TextClassifierBridge.class, TextClassification.Request.class);
    }

    public TextClassifierBridge() {
        super();
    }

    public static Object getMetadata(TextClassification.Request request) {
        ReflectiveMethod method = TextClassifierBridge.metadataMethod;
        if(method != null) {
            return method.invoke(request, new Object[0]);
        }
        return null;
    }
}
