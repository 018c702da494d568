/*
 * Carries out an intercepted add-account call through the account manager service in
 * AccountManagerWrapper, using the process host's remote uid, and gives the returned boolean to
 * the caller as the call's result.
 */
package app.core;

import android.accounts.Account;
import android.os.Bundle;

public final class AddAccountCommand extends InterceptorHandler {
    @Override // app.core.InterceptorHandler
    public final void beforeInvoke(CallContext callContext) {
        Object[] args = ((MethodInvocation) callContext).args;
        Account account = (Account) args[0];
        String password = (String) args[1];
        Bundle bundle = (Bundle) args[2];
        AccountManagerWrapper manager = AccountManagerWrapper.getInstance();
        // If the service call throws, added stays false and the exception goes to handleException;
        // whenever that returns, false becomes the result.
        boolean added = false;
        try {
            added = manager.accountManagerService.addAccountExplicitly(ProcessHost.getInstance().getRemoteUid(), account, password, bundle);
        } catch (Exception e) {
            AccountManagerWrapper.handleException(e);
        }
        callContext.setResult(Boolean.valueOf(added));
    }
}
