/*
 * When registered for an invocation, rewrites the package-related arguments in place through
 * ArgReplacer.replacePackageArgs with its flag set to true.
 */
package app.core;

public final class SetFlagTask extends AbstractMethodProxy {
    static {
        StringDecryptor.decrypt("", "");
    }

    public SetFlagTask(Object obj) {
        super(obj);
    }

    public final void register(MethodInvocation invocation) {
        ArgReplacer.replacePackageArgs(invocation.args, true);
    }
}
