package app.core;

public final class DefaultReturnServiceProxy extends ServiceProxy {
    public static final String DEFAULT_NAME;

    static {
        String decrypt = StringDecryptor.decrypt("", "");
        DEFAULT_NAME = decrypt;
        StringDecryptor.decrypt("", "");
    }

    public DefaultReturnServiceProxy() {
        super(BinderInterfaceHolder.binderAsInterface, 0);
    }

    @Override
    public final void register(MethodInvocation methodInvocation) {
        ArgReplacer.setDefaultReturnValue(methodInvocation);
    }

    @Override
    public final String getServiceName() {
        return DEFAULT_NAME;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void stop() {
        super.stop();
    }

    @Override
    public final void reset() {
    }
}
