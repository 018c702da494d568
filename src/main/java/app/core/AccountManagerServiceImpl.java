/*
 * Keeps the accounts of every virtual user in one in-memory list, accountEntries, which is loaded
 * from a JSON file at construction; AccountStore rewrites the whole file after each change. Local
 * queries and edits run directly on that list under its lock. Calls that need a clone's
 * authenticator go through start(). start() finds the authenticator service declared for the
 * account type, wraps a Call in a Session, posts the session to the main-looper handler with a
 * one-minute delay, and binds the service. Each authenticator answer passes through Call.onResult,
 * which can chain a further authenticator call by returning the shared WAIT bundle. Immediate
 * replies to the caller's response binder go through answer().
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountManagerResponse;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The engine's account service: the accounts of every virtual user (type, name, password, user data, auth tokens,
 * package visibility), kept in a file of the engine's folder, and the calls that a clone's authenticator answers
 * through an AuthenticatorSession. The methods carry the names AccountServiceStub calls; where a name differs from
 * the call of that shape, the comment names the call (as AccountManager's).
 */
public class AccountManagerServiceImpl extends AccountServiceStub {
    /**
     * The delay, in milliseconds (one minute), with which start() posts each new session to the
     * handler.
     */
    private static final long SESSION_TIMEOUT = 60_000;
    /**
     * The XML namespace of the android: attributes that parseAuthenticator reads from an
     * authenticator's meta-data.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    // an answer the call itself has sent: the session goes on waiting
    private static final Bundle WAIT = new Bundle();
    public static Intent legacyAccountsChangedIntent = new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION);

    public final VirtualUserManager userManager = VirtualUserManager.get();
    // every account of every user
    public final ArrayList<ExtendedAccount> accountEntries = new ArrayList<>();
    // the store is written under this lock (the stub and the sessions save under it)
    public final SparseArray<Object> userAccounts = new SparseArray<>();
    /**
     * Owns the backing file; the constructor loads it, and each change saves it again.
     */
    public final AccountStore accountStore;
    // the sessions waiting on an authenticator
    public final HashMap<String, AuthenticatorSession> pendingSessions = new HashMap<>();
    /**
     * Bound to the main looper; start() posts every new session to it as message 0, delayed by
     * SESSION_TIMEOUT.
     */
    public final AccountResponseHandler handler = new AccountResponseHandler(Looper.getMainLooper());
    // binds a clone's authenticator service; without it the sessions answer the bind failure
    public ServiceBinderInterface connector;

    /**
     * The file's accounts go straight into accountEntries. A missing or unreadable file leaves the
     * list empty, because loadAccounts swallows every exception.
     */
    public AccountManagerServiceImpl(File file) {
        accountStore = new AccountStore(file);
        accountStore.loadAccounts();
    }

    /**
     * One change to a stored account. edit() applies it while holding the accountEntries lock.
     */
    private interface Edit {
        void apply(ExtendedAccount entry);
    }

    /** One call to a clone's authenticator; onResult sees its result first and may send another bundle or WAIT. */
    public interface Call {
        /**
         * The session itself is passed to the authenticator as its response object, so the
         * authenticator's answer comes back through the session's onResult.
         */
        void run(Session session, IAccountAuthenticator authenticator) throws RemoteException;

        /**
         * By default, the authenticator's bundle goes on to the caller unchanged.
         */
        default Bundle onResult(Session session, Bundle result) throws RemoteException {
            return result;
        }
    }

    /**
     * Ties one Call to AuthenticatorSession. The base class does the binding and the result
     * delivery; this subclass only runs the Call and filters each result through it.
     */
    public final class Session extends AuthenticatorSession {
        private final Call call;

        Session(int userId, IBinder response, AccountServiceEntry entry, boolean expectLaunch, boolean stripToken,
                String accountName, boolean authDetails, boolean updateTime, Call call) {
            // The raw response binder is wrapped as IAccountManagerResponse here. The connector is
            // read once, at construction, so a connector set later does not reach sessions that
            // already exist.
            super(AccountManagerServiceImpl.this, AccountManagerServiceImpl.this.connector, IAccountManagerResponse.Stub.asInterface(response), userId,
                    entry, expectLaunch, stripToken, accountName, authDetails, updateTime);
            this.call = call;
        }

        @Override
        public void startRequest() throws RemoteException {
            // Runs the Call against the authenticator field that the base session holds.
            call.run(this, authenticator);
        }

        @Override
        public void onResult(Bundle result) {
            try {
                // If a chained authenticator call throws, the session ends with the
                // remote-exception error code instead of a result.
                result = call.onResult(this, result);
            } catch (RemoteException e) {
                onError(AccountManager.ERROR_CODE_REMOTE_EXCEPTION, e.toString());
                return;
            }
            // This is an identity comparison: only the shared WAIT instance keeps the session
            // waiting. Any other bundle, null included, goes on to the base class's onResult.
            if (result != WAIT) {
                super.onResult(result);
            }
        }
    }

    /**
     * A linear scan for the first entry with the same user id, name and type. A null name or type
     * matches nothing, and no match gives null.
     */
    public ExtendedAccount findAccount(String name, int userId, String type) {
        synchronized (accountEntries) {
            for (ExtendedAccount entry : accountEntries) {
                if (entry.userId == userId && entry.account.name.equals(name) && entry.account.type.equals(type)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * A null account gives null without scanning the list.
     */
    private ExtendedAccount find(int userId, Account account) {
        return account == null ? null : findAccount(account.name, userId, account.type);
    }

    // the user's accounts, of one type or (null) all
    private ArrayList<ExtendedAccount> entries(int userId, String type) {
        // Returns a copy, so callers can loop over it without holding the lock. For example,
        // entries(0, null) gives every account of user 0, in the order they were added.
        ArrayList<ExtendedAccount> list = new ArrayList<>();
        synchronized (accountEntries) {
            for (ExtendedAccount entry : accountEntries) {
                if (entry.userId == userId && (type == null || type.equals(entry.account.type))) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    // changes a known account and writes the store
    private boolean edit(int userId, Account account, Edit edit) {
        // The lookup and the change happen under one lock, so no other thread sees a half-applied
        // edit. The save runs after the lock is released, and only when the account was found.
        synchronized (accountEntries) {
            ExtendedAccount entry = find(userId, account);
            if (entry == null) {
                return false;
            }
            edit.apply(entry);
        }
        accountStore.save();
        return true;
    }

    /**
     * A null value deletes the key, so setting user data or a token to null clears it instead of
     * storing null.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    // codes 1 (type null) and 26
    public Account[] getAccountsByType(int userId, String type) {
        // A null type gives all of the user's accounts, in the order they were added.
        ArrayList<Account> accounts = new ArrayList<>();
        for (ExtendedAccount entry : entries(userId, type)) {
            accounts.add(entry.account);
        }
        return accounts.toArray(new Account[0]);
    }

    // code 27: the user's accounts of a type, with their user
    public ExtendedAccount[] getAuthenticatorsByType(int userId, String type) {
        return entries(userId, type).toArray(new ExtendedAccount[0]);
    }

    // code 35, getAccountsForPackage(package, user, calling package): the accounts the package may see
    public ExtendedAccount[] getAccountEntries(String packageName, int userId, String opPackageName) {
        // An account is kept unless its stored visibility for the package is one of the two
        // not-visible values. With no stored value, getAccountVisibility gives
        // VISIBILITY_UNDEFINED, so accounts are visible by default.
        ArrayList<ExtendedAccount> list = new ArrayList<>();
        for (ExtendedAccount entry : entries(userId, null)) {
            int visibility = getAccountVisibility(userId, entry.account, packageName);
            if (visibility != AccountManager.VISIBILITY_NOT_VISIBLE
                    && visibility != AccountManager.VISIBILITY_USER_MANAGED_NOT_VISIBLE) {
                list.add(entry);
            }
        }
        return list.toArray(new ExtendedAccount[0]);
    }

    // code 2: a package uses the accounts of the users it is installed for
    public boolean isPackageAllowed(int userId, String packageName) {
        return PackageService.getInstance().isPackageInstalled(userId, packageName);
    }

    // code 3, getPassword(account)
    public String getAuthToken(int userId, Account account) {
        ExtendedAccount entry = find(userId, account);
        return entry != null ? entry.password : null;
    }

    // code 14, getPreviousName(account)
    public String peekAuthToken(int userId, Account account) {
        ExtendedAccount entry = find(userId, account);
        return entry != null ? entry.previousName : null;
    }

    // code 11, peekAuthToken(account, token type)
    public String getPassword(int userId, Account account, String authTokenType) {
        // A missing account or token type gives null, which getAuthTokenWithOptions takes as the
        // sign to ask the authenticator.
        ExtendedAccount entry = find(userId, account);
        return entry != null ? entry.authTokens.get(authTokenType) : null;
    }

    // code 4
    public String getUserData(int userId, Account account, String key) {
        ExtendedAccount entry = find(userId, account);
        return entry != null ? entry.userData.get(key) : null;
    }

    // code 5
    @Override
    public boolean addAccountExplicitly(int userId, Account account, String password, Bundle extras) {
        return startAddAccount(userId, account, password, extras, null);
    }

    // code 29, addAccountExplicitlyWithVisibility(account, password, extras, package visibility)
    public boolean startAddAccount(int userId, Account account, String password, Bundle extras, HashMap visibility) {
        // A null account, or one this user already has with the same name and type, gets false,
        // and nothing is written.
        if (account == null) {
            return false;
        }
        synchronized (accountEntries) {
            // The duplicate check and the add share the lock, so two adds of the same account at
            // the same time cannot both succeed.
            if (find(userId, account) != null) {
                return false;
            }
            ExtendedAccount entry = new ExtendedAccount(userId, account);
            entry.password = password;
            entry.lastUpdated = System.currentTimeMillis();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // Only String extras become user data; values of other types in the bundle are
                    // dropped.
                    if (extras.get(key) instanceof String) {
                        entry.userData.put(key, extras.getString(key));
                    }
                }
            }
            if (visibility != null) {
                // Copied as given; getAccountVisibility later reads the values back as Integer per
                // package name.
                entry.visibility.putAll(visibility);
            }
            accountEntries.add(entry);
        }
        accountStore.save();
        return true;
    }

    // code 6, setAuthToken(account, token type, token)
    public void setAccountUserData(int userId, Account account, String authTokenType, String authToken) {
        // Through put(), a null token removes the stored token of that type.
        edit(userId, account, entry -> put(entry.authTokens, authTokenType, authToken));
    }

    // code 7, invalidateAuthToken(account type, token): the token leaves the user's accounts of that type
    public void onPackageChanged(String accountType, int userId, String authToken) {
        // Every stored token equal to this one is removed, whatever its token type, from each of
        // the user's accounts of the type (all types when the type is null). The file is saved
        // even when nothing matched.
        synchronized (accountEntries) {
            for (ExtendedAccount entry : entries(userId, accountType)) {
                entry.authTokens.values().removeAll(Collections.singleton(authToken));
            }
        }
        accountStore.save();
    }

    // code 8
    public void setUserData(int userId, Account account, String key, String value) {
        edit(userId, account, entry -> put(entry.userData, key, value));
    }

    // code 9, setPassword(account, password): a new password drops the account's tokens
    public void invalidateAuthToken(int userId, Account account, String password) {
        edit(userId, account, entry -> {
            entry.password = password;
            entry.authTokens.clear();
        });
    }

    // code 10, clearPassword(account)
    public void removeAccount(int userId, Account account) {
        // Clearing the password reuses the code-9 path with null, so it also drops every token of
        // the account.
        invalidateAuthToken(userId, account, null);
    }

    // code 12
    public boolean accountExists(int userId, Account account) {
        return find(userId, account) != null;
    }

    // code 13
    public boolean removeAccountExplicitly(int userId, Account account) {
        synchronized (accountEntries) {
            // When find() gives null, remove(null) returns false, so an unknown account leaves the
            // file untouched.
            if (!accountEntries.remove(find(userId, account))) {
                return false;
            }
        }
        accountStore.save();
        return true;
    }

    // code 36: a removal a package asks for
    public boolean removeAccountInternal(int userId, Account account, String packageName) {
        // packageName is not consulted, so this removal is the same as code 13.
        return removeAccountExplicitly(userId, account);
    }

    // code 34: the stub drops the accounts of the type when the user has any
    public boolean removeAccountsOfType(String accountType, int userId, String packageName) {
        return !entries(userId, accountType).isEmpty();
    }

    // code 28, getPackagesAndVisibilityForAccount(account)
    public Map getPackagesForAccount(int userId, Account account) {
        ExtendedAccount entry = find(userId, account);
        // Returns a copy, so the caller cannot change the stored map; an unknown account gives an
        // empty map.
        return entry != null ? new HashMap<>(entry.visibility) : new HashMap<>();
    }

    // code 30, setAccountVisibility(account, package, visibility)
    public boolean isAccountSyncable(int userId, int visibility, Account account, String packageName) {
        // Returns false for an unknown account. Otherwise it stores the visibility under the
        // package name and saves the file.
        return edit(userId, account, entry -> entry.visibility.put(packageName, visibility));
    }

    // code 31
    public int getAccountVisibility(int userId, Account account, String packageName) {
        ExtendedAccount entry = find(userId, account);
        Integer visibility = entry != null ? entry.visibility.get(packageName) : null;
        // For example, a known account with no entry for the package and an unknown account both
        // give VISIBILITY_UNDEFINED.
        return visibility != null ? visibility : AccountManager.VISIBILITY_UNDEFINED;
    }

    // code 32, getAccountsAndVisibilityForPackage(package, account type)
    public Map getPackagesForUid(String packageName, int userId, String accountType) {
        // Every account of the type (all types when the type is null) is mapped to its visibility
        // for the package, UNDEFINED values included.
        HashMap<Account, Integer> map = new HashMap<>();
        for (ExtendedAccount entry : entries(userId, accountType)) {
            map.put(entry.account, getAccountVisibility(userId, entry.account, packageName));
        }
        return map;
    }

    // code 33: the first signature the package is installed with for the user
    public String getPackageSignature(int userId, String packageName) {
        PackageInfo info = PackageService.getInstance().getPackageInfo(userId, PackageManager.GET_SIGNATURES, packageName);
        // Null when the package is not installed for the user or has no signatures; toCharsString
        // gives the signature as hex text.
        return info != null && info.signatures != null && info.signatures.length > 0
                ? info.signatures[0].toCharsString() : null;
    }

    // code 18, renameAccount(response, account, new name): answers the account as it is afterwards
    public void confirmCredentials(int userId, IBinder response, Account account, String newName) {
        Account result = account;
        // The account is renamed only when a new name is given and no account of the same type
        // already has it. Otherwise the answer carries the unchanged account.
        if (newName != null && find(userId, new Account(newName, account.type)) == null) {
            Account renamed = new Account(newName, account.type);
            // edit() still fails when the account itself is unknown, and then the result stays the
            // original account.
            if (edit(userId, account, entry -> {
                // The old name is kept so that code 14 can report it.
                entry.previousName = account.name;
                entry.account = renamed;
            })) {
                result = renamed;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, result.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, result.type);
        answer(response, bundle, 0, null);
    }

    /**
     * A non-null result goes to onResult; otherwise the code and message go to onError. A
     * RemoteException from a caller that has gone away is dropped.
     */
    private static void answer(IBinder response, Bundle result, int errorCode, String message) {
        IAccountManagerResponse callback = IAccountManagerResponse.Stub.asInterface(response);
        try {
            if (result != null) {
                callback.onResult(result);
            } else {
                callback.onError(errorCode, message);
            }
        } catch (RemoteException e) {
            // the caller is gone
        }
    }

    // code 25
    public AuthenticatorDescription[] getAuthenticatorTypes(int userId) {
        ArrayList<AuthenticatorDescription> list = new ArrayList<>();
        for (AccountServiceEntry entry : getAuthenticators(userId)) {
            list.add(entry.authenticatorInfo);
        }
        return list.toArray(new AuthenticatorDescription[0]);
    }

    // the authenticators that the clones installed for the user declare
    public ArrayList<AccountServiceEntry> getAuthenticators(int userId) {
        ArrayList<AccountServiceEntry> list = new ArrayList<>();
        // Asks the engine's package service for the user's services that answer the authenticator
        // intent. The meta-data flag is set so that the authenticator XML can be read.
        List services = PackageService.getInstance().queryIntentServices(PackageManager.GET_META_DATA, userId,
                new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT), null);
        for (Object service : services) {
            ServiceInfo info = ((ResolveInfo) service).serviceInfo;
            // Services whose XML cannot be parsed, or that name no account type, are skipped.
            AuthenticatorDescription description = parseAuthenticator(info);
            if (description != null) {
                list.add(new AccountServiceEntry(info, description));
            }
        }
        return list;
    }

    private static AuthenticatorDescription parseAuthenticator(ServiceInfo info) {
        // The XML is loaded through the host's PackageManager, and try-with-resources closes the
        // parser. A null parser skips the loop and gives no type.
        try (XmlResourceParser parser = info.loadXmlMetaData(ProcessHost.getInstance().packageManager,
                AccountManager.AUTHENTICATOR_META_DATA_NAME)) {
            int event = XmlPullParser.START_DOCUMENT;
            // Moves to the first start tag, the authenticator element. A document without one
            // stops at END_DOCUMENT and gives no type.
            while (parser != null && event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            String type = event == XmlPullParser.START_TAG ? parser.getAttributeValue(ANDROID_NS, "accountType") : null;
            // Missing resource attributes default to 0 and customTokens to false; any exception
            // while parsing gives null.
            return TextUtils.isEmpty(type) ? null : new AuthenticatorDescription(type, info.packageName,
                    parser.getAttributeResourceValue(ANDROID_NS, "label", 0),
                    parser.getAttributeResourceValue(ANDROID_NS, "icon", 0),
                    parser.getAttributeResourceValue(ANDROID_NS, "smallIcon", 0),
                    parser.getAttributeResourceValue(ANDROID_NS, "accountPreferences", 0),
                    parser.getAttributeBooleanValue(ANDROID_NS, "customTokens", false));
        } catch (Exception e) {
            return null;
        }
    }

    // starts a session with the type's authenticator; with none, the response hears of it at once
    private void start(int userId, IBinder response, String accountType, String accountName, boolean expectLaunch,
                       boolean stripToken, boolean authDetails, boolean updateTime, Call call) {
        // The first authenticator whose type matches is used, so when several clones declare the
        // same type, list order decides.
        for (AccountServiceEntry entry : getAuthenticators(userId)) {
            if (entry.authenticatorInfo.type.equals(accountType)) {
                Session session = new Session(userId, response, entry, expectLaunch, stripToken, accountName,
                        authDetails, updateTime, call);
                // The delayed message is queued before binding, so even a session whose bind never
                // answers reaches the handler after SESSION_TIMEOUT.
                handler.sendMessageDelayed(handler.obtainMessage(0, session), SESSION_TIMEOUT);
                session.bindAuthenticator();
                return;
            }
        }
        answer(response, null, AccountManager.ERROR_CODE_BAD_ARGUMENTS, "no authenticator for " + accountType);
    }

    // code 15, hasFeatures(response, account, features)
    public void getAccountsByFeatures(int userId, IBinder response, Account account, String[] features) {
        // The account must be non-null; its type chooses the authenticator and its name goes to
        // the session.
        start(userId, response, account.type, account.name, false, true, false, false,
                (session, authenticator) -> authenticator.hasFeatures(session, account, features));
    }

    // code 24, getAccountsByFeatures(response, type, features): the accounts of the type that have them all
    public void hasFeaturesForType(int userId, IBinder response, String accountType, String[] features) {
        Account[] accounts = getAccountsByType(userId, accountType);
        ArrayList<Account> found = new ArrayList<>();
        // With no features to check, or no accounts of the type, no authenticator is needed: the
        // accounts found, possibly none, are answered at once.
        if (features == null || features.length == 0 || accounts.length == 0) {
            Collections.addAll(found, accounts);
            answer(response, accountsBundle(found), 0, null);
            return;
        }
        start(userId, response, accountType, null, false, true, false, false, new Call() {
            // The index of the account being checked. It lives in this Call instance, so each
            // request walks the array once from the start.
            int next;

            @Override
            public void run(Session session, IAccountAuthenticator authenticator) throws RemoteException {
                authenticator.hasFeatures(session, accounts[next], features);
            }

            @Override
            public Bundle onResult(Session session, Bundle result) throws RemoteException {
                // An error or a null result ends the walk and goes to the caller as it is.
                if (result == null || result.containsKey(AccountManager.KEY_ERROR_CODE)) {
                    return result;
                }
                if (result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                    found.add(accounts[next]);
                }
                // For example, with three accounts, the answers for index 0 and index 1 each start
                // the next hasFeatures call and return WAIT. The answer for index 2 sends the
                // bundle of every account that answered true.
                if (++next < accounts.length) {
                    run(session, session.authenticator);
                    return WAIT;
                }
                return accountsBundle(found);
            }
        });
    }

    private static Bundle accountsBundle(List<Account> accounts) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(AccountManager.KEY_ACCOUNTS, accounts.toArray(new Account[0]));
        return bundle;
    }

    // code 16, removeAccount(response, account, expectLaunch): removed when the authenticator allows it
    public void confirmAccount(int userId, IBinder response, Account account, boolean expectLaunch) {
        start(userId, response, account.type, account.name, expectLaunch, true, false, false, new Call() {
            @Override
            public void run(Session session, IAccountAuthenticator authenticator) throws RemoteException {
                authenticator.getAccountRemovalAllowed(session, account);
            }

            @Override
            public Bundle onResult(Session session, Bundle result) {
                // The account is removed only on a plain yes. A bundle with an intent means the
                // authenticator wants an activity shown first, so nothing is removed then.
                if (result != null && !result.containsKey(AccountManager.KEY_INTENT)
                        && result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                    removeAccountExplicitly(userId, account);
                }
                return result;
            }
        });
    }

    // code 17, confirmCredentials(response, account, options, expectLaunch)
    public void addAccount(int userId, IBinder response, Account account, Bundle options, boolean expectLaunch) {
        start(userId, response, account.type, account.name, expectLaunch, true, true, true,
                (session, authenticator) -> authenticator.confirmCredentials(session, account, options));
    }

    // code 19, updateCredentials(response, account, token type, expectLaunch, options)
    public void getAuthTokenWithCallback(int userId, IBinder response, Account account, String authTokenType,
                                         boolean expectLaunch, Bundle options) {
        start(userId, response, account.type, account.name, expectLaunch, false, false, true,
                (session, authenticator) -> authenticator.updateCredentials(session, account, authTokenType, options));
    }

    // code 20, getAuthToken: a kept token answers at once, else the authenticator's token is kept
    public void getAuthTokenWithOptions(int userId, IBinder response, Account account, String authTokenType,
                                        boolean notifyOnFailure, boolean expectLaunch, Bundle options) {
        // A stored token of this type answers straight away, without binding any authenticator.
        String token = getPassword(userId, account, authTokenType);
        if (token != null) {
            Bundle bundle = new Bundle();
            bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            answer(response, bundle, 0, null);
            return;
        }
        start(userId, response, account.type, account.name, expectLaunch, false, false, false, new Call() {
            @Override
            public void run(Session session, IAccountAuthenticator authenticator) throws RemoteException {
                // A null options bundle is replaced with an empty one before the authenticator
                // sees it.
                authenticator.getAuthToken(session, account, authTokenType, options != null ? options : new Bundle());
            }

            @Override
            public Bundle onResult(Session session, Bundle result) {
                // A token in the authenticator's answer is stored under its token type, so the
                // next request for that type is served from the store.
                String authToken = result != null ? result.getString(AccountManager.KEY_AUTHTOKEN) : null;
                if (authToken != null) {
                    setAccountUserData(userId, account, authTokenType, authToken);
                }
                return result;
            }
        });
    }

    // code 21, getAuthTokenLabel(response, account type, token type)
    public void registerAccountListener(int userId, IBinder response, String accountType, String authTokenType) {
        start(userId, response, accountType, null, false, false, false, false,
                (session, authenticator) -> authenticator.getAuthTokenLabel(session, authTokenType));
    }

    // code 22, addAccount(response, type, token type, features, expectLaunch, options)
    public void addAccountByType(int userId, IBinder response, String accountType, String authTokenType,
                                 String[] features, boolean expectLaunch, Bundle options) {
        start(userId, response, accountType, null, expectLaunch, true, false, false,
                (session, authenticator) -> authenticator.addAccount(session, accountType, authTokenType, features, options));
    }

    // code 23, editProperties(response, account type, expectLaunch)
    public void getAccountsForPackage(int userId, IBinder response, String accountType, boolean expectLaunch) {
        start(userId, response, accountType, null, expectLaunch, true, false, false,
                (session, authenticator) -> authenticator.editProperties(session, accountType));
    }

    // the calls of the account hooks (AccountManagerService), each the code of its shape

    @Override
    public void editProperties(int userId, IBinder response, String accountType, boolean expectActivityLaunch) {
        getAccountsForPackage(userId, response, accountType, expectActivityLaunch);
    }

    @Override
    public void updateCredentials(int userId, IBinder response, Account account, String authTokenType,
                                  boolean expectActivityLaunch, Bundle options) {
        getAuthTokenWithCallback(userId, response, account, authTokenType, expectActivityLaunch, options);
    }

    @Override
    public void requestAccounts(int userId, IBinder response, Account account, String[] features) {
        getAccountsByFeatures(userId, response, account, features);
    }

    @Override
    public void setAccountData(int userId, Account account, String key, String value) {
        setUserData(userId, account, key, value);
    }

    /** The accounts as a JSON list in one file. */
    public final class AccountStore implements AccountLoader {
        /**
         * AtomicFile writes to a separate file and swaps it in on finishWrite, so a failed write
         * leaves the last complete copy in place.
         */
        private final AtomicFile file;

        AccountStore(File file) {
            this.file = new AtomicFile(file);
        }

        public void save() {
            // userAccounts serves only as the save lock and keeps writers one at a time.
            // accountEntries is held only while the JSON is built, so the file write does not
            // block readers of the list.
            synchronized (userAccounts) {
                JSONArray list = new JSONArray();
                FileOutputStream out = null;
                try {
                    synchronized (accountEntries) {
                        for (ExtendedAccount entry : accountEntries) {
                            // JSONObject.put removes a key whose value is null, so a null password
                            // or previous name is left out of the record.
                            list.put(new JSONObject().put("user", entry.userId).put("name", entry.account.name)
                                    .put("type", entry.account.type).put("password", entry.password)
                                    .put("previous", entry.previousName).put("updated", entry.lastUpdated)
                                    .put("data", new JSONObject(entry.userData)).put("tokens", new JSONObject(entry.authTokens))
                                    .put("visibility", new JSONObject(entry.visibility)));
                        }
                    }
                    // A failure before startWrite returns leaves out as null, and nothing is
                    // written. A failure after that point discards the partial write.
                    out = file.startWrite();
                    out.write(list.toString().getBytes(StandardCharsets.UTF_8));
                    file.finishWrite(out);
                } catch (Exception e) {
                    if (out != null) {
                        file.failWrite(out);
                    }
                }
            }
        }

        public void loadAccounts() {
            try {
                // readFully throws when there is no file yet; the catch below then leaves the list
                // empty.
                JSONArray list = new JSONArray(new String(file.readFully(), StandardCharsets.UTF_8));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    ExtendedAccount entry = new ExtendedAccount(item.getInt("user"),
                            new Account(item.getString("name"), item.getString("type")));
                    // With a null default, optString gives null for a missing key, which matches
                    // save() leaving null fields out.
                    entry.password = item.optString("password", null);
                    entry.previousName = item.optString("previous", null);
                    // A missing time reads as 0.
                    entry.lastUpdated = item.optLong("updated");
                    // The data, tokens and visibility objects are required. A record without one
                    // of them throws and ends the load, and the records added before it stay in
                    // the list.
                    JSONObject data = item.getJSONObject("data");
                    JSONObject tokens = item.getJSONObject("tokens");
                    JSONObject visibility = item.getJSONObject("visibility");
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        entry.userData.put(key, data.getString(key));
                    }
                    for (Iterator<String> keys = tokens.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        entry.authTokens.put(key, tokens.getString(key));
                    }
                    for (Iterator<String> keys = visibility.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        entry.visibility.put(key, visibility.getInt(key));
                    }
                    accountEntries.add(entry);
                }
            } catch (Exception e) {
                // no accounts kept yet
            }
        }
    }
}
