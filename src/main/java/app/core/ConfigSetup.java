package app.core;

public final class ConfigSetup extends ServiceProxy {
    public static final String tag;

    static {
        StringDecryptor.decrypt("", "");
        tag = StringDecryptor.decrypt("", "");
    }

    public ConfigSetup() {
        super(BinderStubs.asInterfaceMethod);
    }

    @Override
    public final void stop() {
        super.stop();
    }

    @Override
    public final void reset() {
        registerLenient(StringDecryptor.decrypt("", ""), new AlarmPermissionHook());
        registerLenient(StringDecryptor.decrypt("", ""), new ObjectProxyHandler(Boolean.FALSE));
        registerLenient(StringDecryptor.decrypt("", ""), new ObjectProxyHandler(null));
        registerLenient(StringDecryptor.decrypt("", ""), new ClearIdentityHandler());
        registerLenient(StringDecryptor.decrypt("", ""), new ArgumentBinderHandler());
    }

    @Override
    public final String getServiceName() {
        return tag;
    }
}
