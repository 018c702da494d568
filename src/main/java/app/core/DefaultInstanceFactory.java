package app.core;

/** The shared instance of SharedInstanceHolder; what more it held cannot be told, so it is a plain lock object. */
public final class DefaultInstanceFactory extends LazyValue {
    @Override
    public final Object create() {
        return new Object();
    }
}
