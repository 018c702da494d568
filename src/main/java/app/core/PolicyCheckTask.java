/*
 * Sets the intercepted call's result to null. The casts on the first two arguments, and on the
 * third when it is present, still throw ClassCastException if those arguments have other types.
 */
package app.core;

public final class PolicyCheckTask extends InterceptorHandler {

    public final void beforeInvoke(CallContext context) {
        Object[] objArr = ((MethodInvocation) context).args;
        if (objArr.length > 2) {
            ((Integer) objArr[2]).intValue();
        }
        String str = (String) objArr[0];
        boolean booleanValue = ((Boolean) objArr[1]).booleanValue();
        context.setResult(null);
    }
}
