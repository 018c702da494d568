package app.core;

import android.os.IInterface;

/** Hooks a binder interface that a call hands back: binding.value is its proxy, routed through this router. */
public final class StartupHook extends ServiceProxy {
    public final Binding binding = new Binding();

    public StartupHook(Object iinterface) {
        super((IInterface) iinterface);
        binding.value = stub.proxy;
    }

    @Override
    public String getServiceName() {
        return StartupHook.class.getName();
    }

    public static final class Binding {
        public Object value;
    }
}
