package app.core;

/** Holds the one PackageService of the process hosting the engine. */
public final class ServiceHolder extends LazyValue {
    @Override
    public Object create() {
        return new PackageService();
    }
}
