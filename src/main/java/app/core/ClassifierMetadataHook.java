/*
 * Gives reflective access to the getSystemTextClassifierMetadata method of
 * ConversationActions.Request. It is bound onto the private static field when the class
 * initializes.
 */
package app.core;

import android.view.textclassifier.ConversationActions;

/**
 * Reflective access to {@code ConversationActions.Request#getSystemTextClassifierMetadata()}.
 */
public abstract class ClassifierMetadataHook {
    static {
        ReflectionBinder.bindStaticFields(
                ClassifierMetadataHook.class,
                ConversationActions.Request.class
        );
    }

    @ReflectMethod(
            name = "getSystemTextClassifierMetadata",
            value = {}
    )
    private static ReflectiveMethod classifierHook;

    /**
     * Returns null when the method could not be bound; otherwise returns whatever the reflective
     * call returns for the given request.
     */
    public static Object getMetadata(ConversationActions.Request self) {
        if (classifierHook != null) {
            return classifierHook.invoke(self);
        }
        return null;
    }
}
