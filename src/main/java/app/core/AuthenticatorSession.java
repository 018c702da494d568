/*
 * Carries one account-manager request from creation to teardown. The constructor registers the
 * session in accountManager.pendingSessions under its toString() key and links to the caller's
 * response binder. bindAuthenticator then asks the connector to bind the authenticator's service,
 * and onServiceConnected stores the IAccountAuthenticator and calls the subclass's startRequest.
 * The authenticator reports back through onResult or onError, which hand the response to the
 * caller through detachResponse. close runs the teardown only for the caller that removes the map
 * entry, so the repeated calls from binderDied, detachResponse and the disconnect path do no harm.
 */
package app.core;

import android.accounts.Account;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.IAccountManagerResponse;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

// Abstract session for auth requests.
public abstract class AuthenticatorSession extends IAccountAuthenticatorResponse.Stub implements IBinder.DeathRecipient, ServiceConnection {
    /**
     * When true, a result carrying either of the two flags checked in onResult makes the stored
     * account's lastUpdated time refresh.
     */
    public final boolean checkCached;
    /**
     * Wraps this session; the same object goes to the connector both when binding and when
     * releasing in close, so the release matches the bind.
     */
    public final ServiceConnectionAdapter deathTracker;
    /**
     * When true and the result has the key tested in onResult, the response stays attached after a
     * result instead of being detached, so more callbacks can still reach the caller.
     */
    public final boolean expectResult;
    public final String accountType;
    /**
     * Null until onServiceConnected; close treats a non-null value as a live binding that must be
     * released.
     */
    public IAccountAuthenticator authenticator;
    public final ServiceBinderInterface connector;
    public final boolean includeAccount;
    /**
     * Set to null once the caller's binder dies or the response has been handed out; null means
     * nobody is left to answer.
     */
    public IAccountManagerResponse response;
    public final AccountManagerServiceImpl accountManager;
    /**
     * When true, onResult strips one key from the bundle before forwarding it.
     */
    public final boolean sendResult;
    public final int userId;
    public final AccountServiceEntry authenticatorEntry;

    public AuthenticatorSession(AccountManagerServiceImpl accountManager, ServiceBinderInterface connector, IAccountManagerResponse response, int userId, AccountServiceEntry serviceInfo, boolean expectResult, boolean sendResult, String accountType) {
        this(accountManager, connector, response, userId, serviceInfo, expectResult, sendResult, accountType, false, false);
    }

    public AuthenticatorSession(AccountManagerServiceImpl accountManager, ServiceBinderInterface connector, IAccountManagerResponse response, int userId, AccountServiceEntry serviceInfo, boolean expectResult, boolean sendResult, String accountType, boolean includeAccount, boolean checkCached) {
        this.deathTracker = new ServiceConnectionAdapter(this);
        this.authenticator = null;
        this.accountManager = accountManager;
        this.connector = connector;
        this.userId = userId;
        this.sendResult = sendResult;
        this.response = response;
        this.authenticatorEntry = serviceInfo;
        this.expectResult = expectResult;
        SystemClock.elapsedRealtime();
        this.accountType = accountType;
        this.includeAccount = includeAccount;
        this.checkCached = checkCached;
        // Registration comes before linkToDeath so that a failed link, which runs binderDied and
        // then close, finds and removes this entry.
        synchronized (accountManager.pendingSessions) {
            accountManager.pendingSessions.put(toString(), this);
        }
        if (response != null) {
            try {
                response.asBinder().linkToDeath(this, 0);
            } catch (RemoteException ex) {
                // Cleared before binderDied so close does not try to unlink a binder that was
                // never linked.
                this.response = null;
                binderDied();
            }
        }
    }

    public final void bindAuthenticator() {
        boolean success = false;
        AccountServiceEntry authenticatorInfo = this.authenticatorEntry;
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt("", ""));
        ServiceInfo info = authenticatorInfo.serviceInfo;
        // Targets the authenticator's service explicitly by the package and class from its
        // ServiceInfo.
        intent.setComponent(new ComponentName(info.packageName, info.name));
        ServiceBinderInterface connector = this.connector;
        if (connector != null) {
            try {
                // Any exception from the connector counts as a failed bind.
                success = connector.checkIntentPermission(intent, this.deathTracker, this.userId);
            } catch (Exception ex) {
            }
        }
        if (!success) {
            // Error code 1 detaches the response, closes the session and tells the caller.
            onError(1, StringDecryptor.decrypt("", ""));
        }
    }

    @Override
    public final void binderDied() {
        this.response = null;
        close();
    }

    public final void close() {
        synchronized (this.accountManager.pendingSessions) {
            // A null from remove means the session was already closed, so every call after the
            // first returns here.
            if (this.accountManager.pendingSessions.remove(toString()) == null) {
                return;
            }
        }
        IInterface response = this.response;
        if (response != null) {
            response.asBinder().unlinkToDeath(this, 0);
            this.response = null;
        }
        // Drops queued handler messages whose what is 0 and whose obj is this session.
        this.accountManager.handler.removeMessages(0, this);
        // Only a connected session holds a binding to release; onServiceDisconnected nulls the
        // field first so this branch is skipped there.
        if (this.authenticator != null) {
            this.authenticator = null;
            ServiceBinderInterface connector = this.connector;
            if (connector != null) {
                try {
                    connector.checkPermission(this.deathTracker, this.userId);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Returns the response at most once and closes the session as a side effect; after binderDied
     * it returns null, so a late onError sends nothing.
     */
    public final IAccountManagerResponse detachResponse() {
        IAccountManagerResponse accountManagerResponse = this.response;
        if (accountManagerResponse == null) {
            return null;
        }
        close();
        return accountManagerResponse;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        IAccountManagerResponse response = detachResponse();
        if (response != null) {
            try {
                response.onError(errorCode, errorMessage);
            } catch (RemoteException ex) {
            }
        }
    }

    @Override
    public final void onRequestContinued() {
    }

    @Override
    public void onResult(Bundle result) {
        if (result != null) {
            boolean needsRebind = result.getBoolean(StringDecryptor.decrypt("", ""), false);
            boolean needsUpdate = result.containsKey(StringDecryptor.decrypt("", "")) && result.containsKey(StringDecryptor.decrypt("", ""));
            // The account is touched when includeAccount is set, or when checkCached is set and
            // either flag is present.
            if ((this.checkCached && (needsRebind || needsUpdate)) || this.includeAccount) {
                ExtendedAccount account;
                // Lookup, timestamp update and save happen under the userAccounts lock so they
                // form one step.
                synchronized (this.accountManager.userAccounts) {
                    account = this.accountManager.findAccount(this.accountType, this.userId, this.authenticatorEntry.authenticatorInfo.type);
                    if (account != null) {
                        account.lastUpdated = System.currentTimeMillis();
                        this.accountManager.accountStore.save();
                    }
                }
                if (this.includeAccount) {
                    // -1 tells the caller that no matching account was found.
                    long lastUpdated = account != null ? account.lastUpdated : -1L;
                    result.putLong(StringDecryptor.decrypt("", ""), lastUpdated);
                }
            }
        }
        if (result != null && !TextUtils.isEmpty(result.getString(StringDecryptor.decrypt("", "")))) {
            String accountName = result.getString(StringDecryptor.decrypt("", ""));
            String accountType = result.getString(StringDecryptor.decrypt("", ""));
            if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountType)) {
                new Account(accountName, accountType);
            }
        }
        // Only the expectResult-plus-key case keeps the session open; every other result detaches
        // the response and closes the session.
        IAccountManagerResponse response = this.expectResult && result != null && result.containsKey(StringDecryptor.decrypt("", "")) ? this.response : detachResponse();
        if (response != null) {
            try {
                if (result == null) {
                    // A null result reaches the caller as error code 5.
                    response.onError(5, StringDecryptor.decrypt("", ""));
                    return;
                }
                if (this.sendResult) {
                    result.remove(StringDecryptor.decrypt("", ""));
                }
                // A positive int under this key is forwarded as an error code with its message; a
                // missing key yields the default -1, so the bundle goes out as a normal result.
                if (result.getInt(StringDecryptor.decrypt("", ""), -1) > 0) {
                    response.onError(result.getInt(StringDecryptor.decrypt("", "")), result.getString(StringDecryptor.decrypt("", "")));
                } else {
                    response.onResult(result);
                }
            } catch (RemoteException ex) {
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.authenticator = IAccountAuthenticator.Stub.asInterface(service);
        try {
            startRequest();
        } catch (RemoteException e) {
            // A failed startRequest is reported as error code 1, which also closes the session.
            onError(1, StringDecryptor.decrypt("", ""));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Nulled before detachResponse so close does not try to release a binding that is already
        // gone.
        this.authenticator = null;
        IAccountManagerResponse response = detachResponse();
        if (response != null) {
            try {
                response.onError(1, StringDecryptor.decrypt("", ""));
            } catch (RemoteException ex) {
            }
        }
    }

    public abstract void startRequest() throws RemoteException;
}
