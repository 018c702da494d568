/*
 * Forwards an intercepted set-account-data call to the account manager service under the remote
 * uid, taking account, key and value from the first three arguments, and answers the caller with
 * null.
 */
package app.core;

import android.accounts.Account;

public final class SetPasswordCommand extends InterceptorHandler {
    @Override // app.core.InterceptorHandler
    public final void beforeInvoke(CallContext callContext) {
        Object[] args = ((MethodInvocation) callContext).args;
        Account account = (Account) args[0];
        String key = (String) args[1];
        String value = (String) args[2];
        AccountManagerWrapper manager = AccountManagerWrapper.getInstance();
        try {
            manager.accountManagerService.setAccountData(ProcessHost.getInstance().getRemoteUid(), account, key, value);
        } catch (Exception e) {
            AccountManagerWrapper.handleException(e);
        }
        // Also reached after a failure, whenever handleException returns normally.
        callContext.setResult(null);
    }
}
