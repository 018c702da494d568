package app.core;

/** Wraps an intent filter. */
public class IntentFilterWrapper {
    public final Object filter;

    public IntentFilterWrapper(Object filter) {
        this.filter = filter;
    }
}
