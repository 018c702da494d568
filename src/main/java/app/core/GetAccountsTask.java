package app.core;

import android.accounts.Account;
import android.accounts.IAccountManagerResponse;
import android.os.IInterface;

public final class GetAccountsTask extends InterceptorHandler {
    @Override
    public final void beforeInvoke(CallContext callContext) {
        Object[] av = ((MethodInvocation) callContext).args;
        IInterface response = (IAccountManagerResponse) av[0];
        Account account = (Account) av[1];
        String[] features = (String[]) av[2];
        AccountManagerWrapper accountManager = AccountManagerWrapper.getInstance();
        try {
            accountManager.accountManagerService.requestAccounts(ProcessHost.getInstance().getRemoteUid(), response.asBinder(), account, features);
        } catch (Exception exception) {
            AccountManagerWrapper.handleException(exception);
        }
        callContext.setResult(null);
    }
}
