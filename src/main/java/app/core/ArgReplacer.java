package app.core;

/** Argument and result helpers of the hooks. */
public final class ArgReplacer {
    /** Puts the host's package name in place of the clone's among the arguments: every one, or only the first. */
    public static void replacePackageArgs(Object[] args, boolean all) {
        if (args == null) {
            return;
        }
        String clonePackage = ProcessHost.getInstance().getProcessName();
        String hostPackage = ProcessHost.getInstance().getPackageName();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String && args[i].equals(clonePackage)) {
                args[i] = hostPackage;
                if (!all) {
                    return;
                }
            }
        }
    }

    /** Answers the call with the zero value of its return type. */
    public static void setDefaultReturnValue(CallContext callContext) {
        Class<?> type = ((MethodInvocation) callContext).method.getReturnType();
        Object value = null;
        if (type == boolean.class) {
            value = Boolean.FALSE;
        } else if (type == long.class) {
            value = 0L;
        } else if (type == float.class) {
            value = 0f;
        } else if (type == double.class) {
            value = 0d;
        } else if (type == char.class) {
            value = (char) 0;
        } else if (type == byte.class) {
            value = (byte) 0;
        } else if (type == short.class) {
            value = (short) 0;
        } else if (type == int.class) {
            value = 0;
        }
        callContext.setResult(value);
    }
}
