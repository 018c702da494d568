/*
 * Receives account-manager calls that arrive over Binder. It decodes each call's arguments from
 * the incoming Parcel according to the transaction code, runs the matching service method and
 * writes the result to the reply Parcel. Code 5 goes through the AccountManagerService interface.
 * Every other numbered code casts this object to AccountManagerServiceImpl, so on an instance of
 * any other subclass those codes fail with ClassCastException. Each handler reads fields in
 * exactly the order the caller wrote them, and on success writes the no-exception header before
 * any return value. Code 34 also prunes the implementation's cached account entries and saves its
 * store, locking accountEntries and then userAccounts.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AuthenticatorDescription;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AccountServiceStub extends Binder implements AccountManagerService {
    public static final int NO_FLAGS = 0;

    /**
     * Returns true for every code handled in the switch, and unknown codes fall through to
     * Binder's own handling. Exceptions thrown by the service methods or by argument checks are
     * not caught here, so they propagate out of this method.
     */
    public final boolean onTransact(int methodCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The descriptor is fetched on every transaction and is used both to verify incoming calls
        // and to answer interface queries.
        String str = StringDecryptor.decrypt("", "");
        // Only codes in the user call range carry an interface token. A mismatched token makes
        // enforceInterface throw SecurityException before any argument is read. System codes such
        // as INTERFACE_TRANSACTION lie outside this range and skip the check.
        if (methodCode >= IBinder.FIRST_CALL_TRANSACTION && methodCode <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(str);
        }
        switch (methodCode) {
            // Answers a descriptor query with the same string that the constructor attached.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(str);
                return true;
            case 5:
                int readInt = data.readInt();
                // Each Parcelable argument is encoded as an int presence flag, followed by the
                // object only when the flag is non-zero. For example, a flag of 0 yields a null
                // account and nothing more is consumed for it.
                Account createFromParcel = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString = data.readString();
                // The bundle uses the same presence-flag encoding, so a zero flag passes null to
                // addAccountExplicitly.
                Bundle createFromParcel2 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                boolean addAccountExplicitly = addAccountExplicitly(readInt, createFromParcel, readString, createFromParcel2);
                reply.writeNoException();
                // Booleans travel back as ints: 1 for true and 0 for false.
                reply.writeInt(addAccountExplicitly ? 1 : 0);
                return true;
            case 3:
                int readInt2 = data.readInt();
                Account createFromParcel3 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                // Only the user id and the account are read for this code. The returned string may
                // be null, and writeString encodes that.
                String authToken = ((AccountManagerServiceImpl) this).getAuthToken(readInt2, createFromParcel3);
                reply.writeNoException();
                reply.writeString(authToken);
                return true;
            case 28:
                int readInt3 = data.readInt();
                Account createFromParcel4 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                Map packagesForAccount = ((AccountManagerServiceImpl) this).getPackagesForAccount(readInt3, createFromParcel4);
                reply.writeNoException();
                // writeMap serializes the map through Parcel's generic value writer, so its keys
                // and values must be types that Parcel can write.
                reply.writeMap(packagesForAccount);
                return true;
            case 20:
                int readInt4 = data.readInt();
                // For the callback-style codes (a strong binder among the arguments), the reply
                // holds only the no-exception header and no result value.
                IBinder readStrongBinder = data.readStrongBinder();
                Account createFromParcel5 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString2 = data.readString();
                // Booleans are read as ints, where any non-zero value means true. The two flags
                // must arrive in this order.
                boolean notifyOnFailure = data.readInt() != 0;
                boolean expectActivityLaunch = data.readInt() != 0;
                Bundle createFromParcel6 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                ((AccountManagerServiceImpl) this).getAuthTokenWithOptions(readInt4, readStrongBinder, createFromParcel5, readString2, notifyOnFailure, expectActivityLaunch, createFromParcel6);
                reply.writeNoException();
                return true;
            case 23:
                int readInt5 = data.readInt();
                IBinder readStrongBinder2 = data.readStrongBinder();
                String readString3 = data.readString();
                boolean includeAll = data.readInt() != 0;
                ((AccountManagerServiceImpl) this).getAccountsForPackage(readInt5, readStrongBinder2, readString3, includeAll);
                reply.writeNoException();
                return true;
            case 24:
                int readInt6 = data.readInt();
                IBinder readStrongBinder3 = data.readStrongBinder();
                String readString4 = data.readString();
                // createStringArray returns null when the sender wrote a null array, so the
                // feature list may be null.
                String[] createStringArray = data.createStringArray();
                ((AccountManagerServiceImpl) this).hasFeaturesForType(readInt6, readStrongBinder3, readString4, createStringArray);
                reply.writeNoException();
                return true;
            case 30:
                int readInt7 = data.readInt();
                Account createFromParcel7 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString5 = data.readString();
                int readInt8 = data.readInt();
                // The wire order is user id, account, string, int. The service, however, takes
                // both ints first: isAccountSyncable(userId, lastInt, account, string).
                boolean isAccountSyncable = ((AccountManagerServiceImpl) this).isAccountSyncable(readInt7, readInt8, createFromParcel7, readString5);
                reply.writeNoException();
                reply.writeInt(isAccountSyncable ? 1 : 0);
                return true;
            case 31:
                int readInt9 = data.readInt();
                Account createFromParcel8 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString6 = data.readString();
                int accountVisibility = ((AccountManagerServiceImpl) this).getAccountVisibility(readInt9, createFromParcel8, readString6);
                reply.writeNoException();
                reply.writeInt(accountVisibility);
                return true;
            case 26:
                int readInt10 = data.readInt();
                String readString7 = data.readString();
                Account[] accountsByType = ((AccountManagerServiceImpl) this).getAccountsByType(readInt10, readString7);
                reply.writeNoException();
                // writeTypedArray writes the length and then each element with flag 1, the
                // return-value flag. A null array is written as length -1.
                reply.writeTypedArray(accountsByType, 1);
                return true;
            case 29:
                int readInt11 = data.readInt();
                Account account2 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString8 = data.readString();
                Bundle bundle2 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                // The map is read with this class's loader so that any Parcelable values inside it
                // can be instantiated.
                HashMap readHashMap = data.readHashMap(getClass().getClassLoader());
                boolean startAddAccount = ((AccountManagerServiceImpl) this).startAddAccount(readInt11, account2, readString8, bundle2, readHashMap);
                reply.writeNoException();
                reply.writeInt(startAddAccount ? 1 : 0);
                return true;
            case 22:
                int readInt12 = data.readInt();
                IBinder readStrongBinder4 = data.readStrongBinder();
                String readString9 = data.readString();
                String readString10 = data.readString();
                String[] createStringArray2 = data.createStringArray();
                boolean expectLaunch = data.readInt() != 0;
                Bundle bundle3 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                ((AccountManagerServiceImpl) this).addAccountByType(readInt12, readStrongBinder4, readString9, readString10, createStringArray2, expectLaunch, bundle3);
                reply.writeNoException();
                return true;
            case 16:
                int readInt13 = data.readInt();
                IBinder readStrongBinder5 = data.readStrongBinder();
                Account createFromParcel9 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                boolean confirmLaunch = data.readInt() != 0;
                ((AccountManagerServiceImpl) this).confirmAccount(readInt13, readStrongBinder5, createFromParcel9, confirmLaunch);
                reply.writeNoException();
                return true;
            case 21:
                int readInt14 = data.readInt();
                IBinder readStrongBinder6 = data.readStrongBinder();
                String readString11 = data.readString();
                String readString12 = data.readString();
                ((AccountManagerServiceImpl) this).registerAccountListener(readInt14, readStrongBinder6, readString11, readString12);
                reply.writeNoException();
                return true;
            case 35:
                int readInt15 = data.readInt();
                String readString13 = data.readString();
                String readString14 = data.readString();
                // The wire order is int, string, string, but the call takes the first string, then
                // the int, then the second string.
                ExtendedAccount[] accountEntries = ((AccountManagerServiceImpl) this).getAccountEntries(readString13, readInt15, readString14);
                reply.writeNoException();
                reply.writeTypedArray(accountEntries, 1);
                return true;
            case 11:
                int i = data.readInt();
                Account createFromParcel10 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString15 = data.readString();
                String password = ((AccountManagerServiceImpl) this).getPassword(i, createFromParcel10, readString15);
                reply.writeNoException();
                reply.writeString(password);
                return true;
            case 12:
                int readInt16 = data.readInt();
                Account createFromParcel11 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                boolean accountExists = ((AccountManagerServiceImpl) this).accountExists(readInt16, createFromParcel11);
                reply.writeNoException();
                reply.writeInt(accountExists ? 1 : 0);
                return true;
            case 6:
                int readInt17 = data.readInt();
                Account createFromParcel12 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString16 = data.readString();
                String readString17 = data.readString();
                ((AccountManagerServiceImpl) this).setAccountUserData(readInt17, createFromParcel12, readString16, readString17);
                reply.writeNoException();
                return true;
            case 2:
                int readInt18 = data.readInt();
                String readString18 = data.readString();
                boolean isPackageAllowed = ((AccountManagerServiceImpl) this).isPackageAllowed(readInt18, readString18);
                reply.writeNoException();
                reply.writeInt(isPackageAllowed ? 1 : 0);
                return true;
            case 14:
                int readInt19 = data.readInt();
                Account createFromParcel13 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String peekAuthToken = ((AccountManagerServiceImpl) this).peekAuthToken(readInt19, createFromParcel13);
                reply.writeNoException();
                reply.writeString(peekAuthToken);
                return true;
            case 19:
                int readInt20 = data.readInt();
                IBinder readStrongBinder7 = data.readStrongBinder();
                Account createFromParcel14 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString19 = data.readString();
                boolean notifyOnError = data.readInt() != 0;
                Bundle createFromParcel15 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                ((AccountManagerServiceImpl) this).getAuthTokenWithCallback(readInt20, readStrongBinder7, createFromParcel14, readString19, notifyOnError, createFromParcel15);
                reply.writeNoException();
                return true;
            case 17:
                int readInt21 = data.readInt();
                IBinder readStrongBinder8 = data.readStrongBinder();
                Account createFromParcel16 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                Bundle createFromParcel17 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                boolean launchFlag = data.readInt() != 0;
                ((AccountManagerServiceImpl) this).addAccount(readInt21, readStrongBinder8, createFromParcel16, createFromParcel17, launchFlag);
                reply.writeNoException();
                return true;
            case 9:
                int readInt22 = data.readInt();
                Account createFromParcel18 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString20 = data.readString();
                ((AccountManagerServiceImpl) this).invalidateAuthToken(readInt22, createFromParcel18, readString20);
                reply.writeNoException();
                return true;
            case 15:
                int readInt23 = data.readInt();
                IBinder readStrongBinder9 = data.readStrongBinder();
                Account createFromParcel19 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String[] createStringArray3 = data.createStringArray();
                ((AccountManagerServiceImpl) this).getAccountsByFeatures(readInt23, readStrongBinder9, createFromParcel19, createStringArray3);
                reply.writeNoException();
                return true;
            case 36:
                int readInt24 = data.readInt();
                Account createFromParcel20 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString21 = data.readString();
                // Code 36 rejects a missing account before the service is touched. With a presence
                // flag of 0 the account is null, and IllegalArgumentException is thrown before
                // anything is written to the reply.
                if (createFromParcel20 == null) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", "") + createFromParcel20);
                }
                boolean removeAccountInternal = ((AccountManagerServiceImpl) this).removeAccountInternal(readInt24, createFromParcel20, readString21);
                reply.writeNoException();
                reply.writeInt(removeAccountInternal ? 1 : 0);
                return true;
            case 10:
                int readInt25 = data.readInt();
                Account createFromParcel21 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                ((AccountManagerServiceImpl) this).removeAccount(readInt25, createFromParcel21);
                reply.writeNoException();
                return true;
            case 13:
                int readInt26 = data.readInt();
                Account createFromParcel22 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                boolean removeAccountExplicitly = ((AccountManagerServiceImpl) this).removeAccountExplicitly(readInt26, createFromParcel22);
                reply.writeNoException();
                reply.writeInt(removeAccountExplicitly ? 1 : 0);
                return true;
            case 4:
                int readInt27 = data.readInt();
                Account createFromParcel23 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString22 = data.readString();
                String userData = ((AccountManagerServiceImpl) this).getUserData(readInt27, createFromParcel23, readString22);
                reply.writeNoException();
                reply.writeString(userData);
                return true;
            case 1:
                int readInt28 = data.readInt();
                // Code 1 reads only a user id and calls getAccountsByType with a null type. It
                // shares that method and the reply encoding with code 26.
                Account[] accountList = ((AccountManagerServiceImpl) this).getAccountsByType(readInt28, (String) null);
                reply.writeNoException();
                reply.writeTypedArray(accountList, 1);
                return true;
            case 33:
                int readInt29 = data.readInt();
                String readString23 = data.readString();
                String signature = ((AccountManagerServiceImpl) this).getPackageSignature(readInt29, readString23);
                reply.writeNoException();
                reply.writeString(signature);
                return true;
            case 34:
                int readInt30 = data.readInt();
                String readString24 = data.readString();
                String readString25 = data.readString();
                AccountManagerServiceImpl service = (AccountManagerServiceImpl) this;
                // Code 34 checks its inputs in order. The user id must be among
                // userManager.getUserIds(), and then the account type must be non-empty, so both
                // null and zero-length fail. Either failure throws IllegalArgumentException with
                // the rejected value appended.
                if (!service.userManager.getUserIds().contains(readInt30)) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", "")
                            + readInt30);
                }
                if (TextUtils.isEmpty(readString24)) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("",
                            "") + readString24);
                }
                // Holds the reply value. It stays 0 unless removeAccountsOfType reports success.
                // That call takes type, user id and then the second string, while the wire order
                // is user id, type, string.
                int removed = 0;
                if (service.removeAccountsOfType(readString24, readInt30, readString25)) {
                    // Drop the cached entries of this user that have the removed account type
                    synchronized (service.accountEntries) {
                        // Entries are removed through the iterator so the collection can change
                        // while it is walked.
                        Iterator iterator = service.accountEntries.iterator();
                        while (iterator.hasNext()) {
                            ExtendedAccount entry = (ExtendedAccount) iterator.next();
                            // An entry is dropped only when both the user id and the type match.
                            // For example, removing type T for user 10 keeps user 0's T entries
                            // and keeps user 10's entries of other types.
                            if (entry.userId == readInt30 && TextUtils.equals(entry.account.type, readString24)) {
                                iterator.remove();
                            }
                        }
                    }
                    SparseArray userAccounts = service.userAccounts;
                    // The store is saved under the userAccounts lock after the accountEntries lock
                    // has been released, so this path never holds both locks at once.
                    synchronized (userAccounts) {
                        service.accountStore.save();
                        removed = 1;
                    }
                }
                reply.writeNoException();
                // The reply is 1 only when removeAccountsOfType succeeded and the store was saved,
                // and 0 otherwise.
                reply.writeInt(removed);
                return true;
            case 25:
                int readInt31 = data.readInt();
                AuthenticatorDescription[] authenticatorTypes = ((AccountManagerServiceImpl) this).getAuthenticatorTypes(readInt31);
                reply.writeNoException();
                reply.writeTypedArray(authenticatorTypes, 1);
                return true;
            case 8:
                int readInt32 = data.readInt();
                Account createFromParcel24 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString26 = data.readString();
                String readString27 = data.readString();
                ((AccountManagerServiceImpl) this).setUserData(readInt32, createFromParcel24, readString26, readString27);
                reply.writeNoException();
                return true;
            case 7:
                int readInt33 = data.readInt();
                String readString28 = data.readString();
                String readString29 = data.readString();
                ((AccountManagerServiceImpl) this).onPackageChanged(readString28, readInt33, readString29);
                reply.writeNoException();
                return true;
            case 32:
                int readInt34 = data.readInt();
                String readString30 = data.readString();
                String readString31 = data.readString();
                // The argument reordering here is the same as for code 7, and the resulting map is
                // written with writeMap.
                Map packagesForUid = ((AccountManagerServiceImpl) this).getPackagesForUid(readString30, readInt34, readString31);
                reply.writeNoException();
                reply.writeMap(packagesForUid);
                return true;
            case 18:
                int readInt35 = data.readInt();
                IBinder readStrongBinder10 = data.readStrongBinder();
                Account createFromParcel25 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String readString32 = data.readString();
                ((AccountManagerServiceImpl) this).confirmCredentials(readInt35, readStrongBinder10, createFromParcel25, readString32);
                reply.writeNoException();
                return true;
            case 27:
                int readInt36 = data.readInt();
                // The ExtendedAccount array uses the same typed-array encoding as the account
                // lists.
                String authenticatorsE_TAG = data.readString();
                ExtendedAccount[] authenticatorsByType = ((AccountManagerServiceImpl) this).getAuthenticatorsByType(readInt36, authenticatorsE_TAG);
                reply.writeNoException();
                reply.writeTypedArray(authenticatorsByType, 1);
                return true;
            default:
                // Unknown codes, including other system transactions, go to Binder's default
                // handling, which decides the return value.
                return super.onTransact(methodCode, data, reply, flags);
        }
    }

    public AccountServiceStub() {
        // attachInterface binds this object to the descriptor. A queryLocalInterface with that
        // descriptor in the same process then returns this object instead of a proxy.
        String decrypt = StringDecryptor.decrypt("", "");
        attachInterface(this, decrypt);
    }

    /**
     * The stub is its own Binder, so the interface's asBinder returns this object.
     */
    public final IBinder asBinder() {
        return this;
    }
}
