package app.core;

public final class DefaultSetup extends StubBinder {
    public static final DefaultObjectFactory lock = new DefaultObjectFactory();

    public DefaultSetup() {
        CacheDirs.initPaths(ProcessHost.getInstance().getContext());
    }
}
