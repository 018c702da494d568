package app.core;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The engine's account service as its clients (the account hooks) call it; the leading int is the virtual user. */
public interface AccountManagerService extends IInterface {
    void editProperties(int userId, IBinder response, String accountType, boolean expectActivityLaunch) throws RemoteException;

    void updateCredentials(int userId, IBinder response, Account account, String authTokenType, boolean expectActivityLaunch, Bundle options) throws RemoteException;

    boolean addAccountExplicitly(int userId, Account account, String password, Bundle extras) throws RemoteException;

    void requestAccounts(int userId, IBinder response, Account account, String[] features) throws RemoteException;

    void setAccountData(int userId, Account account, String key, String value) throws RemoteException;
}
