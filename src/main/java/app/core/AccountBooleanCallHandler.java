/*
 * Replaces an intercepted account-manager call by taking the response callback, account type and
 * boolean flag out of the argument array. It forwards them, with the caller's remote uid and the
 * response's binder, to the wrapper's editProperties service call.
 */
package app.core;

import android.accounts.IAccountManagerResponse;

/**
 * Handler for AccountManager calls that take a boolean param
 */
public final class AccountBooleanCallHandler extends InterceptorHandler {
    // args: IAccountManagerResponse response, String type, Boolean value
    @Override
    public final void beforeInvoke(CallContext context) {
        Object[] args = ((MethodInvocation) context).args;
        IAccountManagerResponse response = (IAccountManagerResponse) args[0];
        String type = (String) args[1];
        boolean value = (Boolean) args[2];
        AccountManagerWrapper manager = AccountManagerWrapper.getInstance();
        try {
            manager.accountManagerService.editProperties(ProcessHost.getInstance().getRemoteUid(), response.asBinder(), type, value);
        } catch (Exception e) {
            AccountManagerWrapper.handleException(e);
        }
        // The result is set to null whether or not the forwarded call threw.
        context.setResult(null);
    }
}
