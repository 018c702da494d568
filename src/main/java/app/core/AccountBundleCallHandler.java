/*
 * Replaces an intercepted account-manager call by taking five positional arguments out of the
 * invocation. These are the response callback, account, type string, boolean flag and Bundle. It
 * forwards them with the caller's remote uid to the wrapper's updateCredentials service call.
 */
package app.core;

import android.accounts.Account;
import android.accounts.IAccountManagerResponse;
import android.os.Bundle;

/**
 * Handler for AccountManager calls that take a Bundle param
 */
public final class AccountBundleCallHandler extends InterceptorHandler {
    // args: IAccountManagerResponse response, Account account, String type, Boolean value, Bundle bundle
    @Override
    public final void beforeInvoke(CallContext context) {
        Object[] args = ((MethodInvocation) context).args;
        IAccountManagerResponse response = (IAccountManagerResponse) args[0];
        Account account = (Account) args[1];
        String type = (String) args[2];
        boolean value = (Boolean) args[3];
        Bundle bundle = (Bundle) args[4];
        AccountManagerWrapper manager = AccountManagerWrapper.getInstance();
        try {
            // The response is passed as its binder so the service can reply on it; any exception
            // goes to the wrapper's shared handler instead of propagating.
            manager.accountManagerService.updateCredentials(ProcessHost.getInstance().getRemoteUid(), response.asBinder(), account, type, value, bundle);
        } catch (Exception e) {
            AccountManagerWrapper.handleException(e);
        }
        // Null is set as the result even after a failed forward.
        context.setResult(null);
    }
}
