/*
 * Serves a sync and content-observer Binder interface by decoding each incoming transaction code,
 * reading its arguments from the Parcel in a fixed order, and running the matching operation.
 * Every handler casts this object to ContentObserverService to reach its context, its
 * getDatabase() StoreHolder and that holder's store, so a subclass that is not a
 * ContentObserverService fails with ClassCastException on most codes. Most store calls follow one
 * order: read arguments, validate them, enforce permissions against the caller, capture the
 * caller's user id, clear the calling identity, touch the store, and restore the identity in a
 * finally block. Replies start with writeNoException, and any result follows it.
 */
package app.core;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ISyncStatusObserver;
import android.content.SyncAdapterType;
import android.content.SyncRequest;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Abstract Binder base whose onTransact is the only entry point for remote calls; the
 * ContentService methods it dispatches to are left to subclasses.
 */
public abstract class SyncStub extends Binder implements ContentService {

    public static final int NO_TRANSACTION = 0;
    // what a caller needs to change another user's sync settings
    public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";

    /**
     * Returns true for every code handled in the switch, and otherwise returns whatever
     * Binder.onTransact returns; exceptions thrown by a handler propagate out, and Binder's
     * transaction handling reports them back to the caller.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The descriptor is fetched again for every transaction and is used both to check the
        // incoming interface token and to answer INTERFACE_TRANSACTION.
        String descriptor = StringDecryptor.decrypt("", "");
        // Only application call codes carry an interface token. enforceInterface reads that token,
        // which moves the parcel position past it so the argument reads below line up, and throws
        // SecurityException on a mismatch; system codes such as INTERFACE_TRANSACTION skip this
        // step.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }
        // INTERFACE_TRANSACTION: answer with the interface descriptor
        if (code == IBinder.INTERFACE_TRANSACTION) {
            // Answered without writeNoException, because the framework reads a plain string from
            // this reply.
            reply.writeString(descriptor);
            return true;
        }
        // Each case must read its arguments in exactly the order and with exactly the types the
        // proxy wrote them, because Parcel reads are positional and a single misread shifts every
        // later value.
        switch (code) {
            case 1: {
                // A null binder is passed straight through to unregisterContentObserver.
                IBinder _arg0 = data.readStrongBinder();
                unregisterContentObserver(_arg0);
                reply.writeNoException();
                return true;
            }
            case 2: {
                // A nullable Parcelable travels as an int flag followed by the object: 0 means
                // null and nothing follows, while any other value means the object's fields come
                // next and are read through its CREATOR.
                Uri _arg0 = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                // Booleans travel as ints, so any nonzero value, not just 1, reads as true.
                boolean _arg1 = data.readInt() != 0;
                IBinder _arg2 = data.readStrongBinder();
                int _arg3 = data.readInt();
                int _arg4 = data.readInt();
                // The five values are forwarded in the order they were read, with no validation or
                // permission check here.
                registerContentObserver(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                return true;
            }
            case 3: {
                Uri _arg0 = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                IBinder _arg1 = data.readStrongBinder();
                boolean _arg2 = data.readInt() != 0;
                int _arg3 = data.readInt();
                int _arg4 = data.readInt();
                int _arg5 = data.readInt();
                // All six values go to notifyChange unchanged; any checks on them happen inside
                // that method.
                notifyChange(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                return true;
            }
            case 4: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                data.readString();
                Bundle _arg2 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                ContentObserverService service = (ContentObserverService) this;
                // Validation runs before the identity is cleared, so a bundle holding value types
                // that ContentResolver does not accept for sync extras is rejected with
                // IllegalArgumentException under the caller's identity.
                ContentResolver.validateSyncExtrasBundle(_arg2);
                UidUtils.getCallingUserId();
                // With the identity cleared, work done in the store runs as this process.
                // Restoring it in finally keeps the Binder thread from carrying the cleared
                // identity into later transactions when getDatabase throws.
                long identity = Binder.clearCallingIdentity();
                try {
                    service.getDatabase();
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 5: {
                SyncRequest _arg0 = data.readInt() != 0 ? SyncRequest.CREATOR.createFromParcel(data) : null;
                UidUtils.getCallingUserId();
                reply.writeNoException();
                return true;
            }
            case 6: {
                SyncRequest _arg0 = data.readInt() != 0 ? SyncRequest.CREATOR.createFromParcel(data) : null;
                data.readInt();
                reply.writeNoException();
                return true;
            }
            case 7: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                ComponentName _arg2 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                ContentObserverService service = (ContentObserverService) this;
                UidUtils.getCallingUserId();
                // A null authority passes this check and only an empty string is rejected, unlike
                // the TextUtils.isEmpty checks in codes 12 and later, which reject both.
                if (_arg1 != null && _arg1.length() == 0) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                long identity = Binder.clearCallingIdentity();
                // This early return skips the try/finally below, so the identity has to be
                // restored here before the reply is written.
                if (_arg2 != null) {
                    StringDecryptor.decrypt("", "");
                    Binder.restoreCallingIdentity(identity);
                    reply.writeNoException();
                    return true;
                }
                try {
                    if (service.getDatabase() != null) {
                        StringDecryptor.decrypt("", "");
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 8: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                ComponentName _arg2 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                // Same rule as code 7: null is accepted and "" throws, and this check runs before
                // the identity is cleared.
                if (_arg1 != null && _arg1.length() == 0) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                long identity = Binder.clearCallingIdentity();
                // As in code 7, the identity is restored by hand because the return comes before
                // the try block.
                if (_arg2 != null) {
                    StringDecryptor.decrypt("", "");
                    Binder.restoreCallingIdentity(identity);
                    reply.writeNoException();
                    return true;
                }
                try {
                    if (service.getDatabase() != null) {
                        StringDecryptor.decrypt("", "");
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 9: {
                SyncRequest _arg0 = data.readInt() != 0 ? SyncRequest.CREATOR.createFromParcel(data) : null;
                reply.writeNoException();
                return true;
            }
            case 10: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                ContentObserverService service = (ContentObserverService) this;
                // The user id is taken while the caller's identity is still in place, before
                // clearCallingIdentity replaces it with this process's identity.
                int userId = UidUtils.getCallingUserId();
                // The permission is enforced against the caller before the identity is cleared;
                // enforceCallingOrSelfPermission throws SecurityException unless the caller, or
                // this process when it calls itself, holds the permission.
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                // Stays 0, read by the caller as false, when getDatabase returns null.
                int _result = 0;
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        _result = syncManager.store.getSyncAutomatically(userId, _arg0, _arg1) ? 1 : 0;
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                // The boolean goes back as 1 or 0 after the no-exception header.
                reply.writeInt(_result);
                return true;
            }
            case 11: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                // The user id comes from the parcel and is passed to getSyncAutomatically as read,
                // in place of the caller's own user.
                int _arg2 = data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                int _result = 0;
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        _result = syncManager.store.getSyncAutomatically(_arg2, _arg0, _arg1) ? 1 : 0;
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 12: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                boolean _arg2 = data.readInt() != 0;
                ContentObserverService service = (ContentObserverService) this;
                int userId = UidUtils.getCallingUserId();
                // Null and empty authorities are both rejected, and this runs before the
                // permission check, so malformed input fails with IllegalArgumentException even
                // for callers without the permission.
                if (TextUtils.isEmpty(_arg1)) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        // Writes the setting under the caller's own user, captured earlier while
                        // its identity was still in place.
                        syncManager.store.setSyncAutomatically(userId, _arg0, _arg1, _arg2);
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 13: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                boolean _arg2 = data.readInt() != 0;
                int _arg3 = data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                if (TextUtils.isEmpty(_arg1)) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                // For example, a caller in user 0 passing target user 10 must also hold
                // INTERACT_ACROSS_USERS_FULL, while passing 0 skips that second check; both checks
                // run before the identity is cleared.
                if (_arg3 != UidUtils.getCallingUserId()) {
                    service.context.enforceCallingOrSelfPermission(INTERACT_ACROSS_USERS_FULL, null);
                }
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        syncManager.store.setSyncAutomatically(_arg3, _arg0, _arg1, _arg2);
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 14: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                ComponentName _arg2 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                ContentObserverService service = (ContentObserverService) this;
                // Both the account and the authority are required here, whereas code 12 accepts a
                // null account.
                if (_arg0 == null) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                if (TextUtils.isEmpty(_arg1)) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                UidUtils.getCallingUserId();
                long identity = Binder.clearCallingIdentity();
                ArrayList<Parcelable> _result;
                try {
                    service.getDatabase().getClass();
                    _result = new ArrayList<>();
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                reply.writeTypedList(_result);
                return true;
            }
            case 15: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                Bundle _arg2 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                // This value is read as a 64-bit long, so the proxy must write a long here; an int
                // would misalign the read.
                long _arg3 = data.readLong();
                ((ContentObserverService) this).addPeriodicSync(_arg0, _arg1, _arg3);
                reply.writeNoException();
                return true;
            }
            case 16: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                Bundle _arg2 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                ContentObserverService service = (ContentObserverService) this;
                // Same checks as code 14: a null account or an empty authority throws before the
                // permission check.
                if (_arg0 == null) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                if (TextUtils.isEmpty(_arg1)) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                UidUtils.getCallingUserId();
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    StringDecryptor.decrypt("", "");
                    syncManager.getClass();
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 17: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                data.readString();
                ContentObserverService service = (ContentObserverService) this;
                UidUtils.getCallingUserId();
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                long identity = Binder.clearCallingIdentity();
                StoreHolder syncManager;
                try {
                    // The holder is only fetched inside the try, so the identity is already
                    // restored before the result below is worked out.
                    syncManager = service.getDatabase();
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                // The reply is 0 when getDatabase returned a holder and -1 when it returned null.
                int _result = syncManager != null ? 0 : -1;
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 18: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                data.readString();
                data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                // Any caller holding the permission passes here; no user id is captured for this
                // code.
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                long identity = Binder.clearCallingIdentity();
                StoreHolder syncManager;
                try {
                    syncManager = service.getDatabase();
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                // Same encoding as code 17: 0 with a holder, -1 without one.
                int _result = syncManager != null ? 0 : -1;
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 19: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                int _arg2 = data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                // The authority is checked first, then the permission, and the syncable value is
                // normalised only after both checks pass.
                if (TextUtils.isEmpty(_arg1)) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                // positive means syncable, zero not syncable, anything else unknown
                int syncable = 0;
                // Worked mapping: 5 becomes 1, 0 stays 0, and -1 or any other negative value
                // becomes -2, so the store only ever receives 1, 0 or -2.
                if (_arg2 > 0) {
                    syncable = 1;
                } else if (_arg2 != 0) {
                    syncable = -2;
                }
                // Captured after the permission check but still before the identity is cleared.
                int userId = UidUtils.getCallingUserId();
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        syncManager.store.setIsSyncable(userId, syncable, _arg0, _arg1);
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 20: {
                boolean _arg0 = data.readInt() != 0;
                ContentObserverService service = (ContentObserverService) this;
                // The caller's user is captured before the permission check and before the
                // identity is cleared, and that user's setting is the one changed.
                int userId = UidUtils.getCallingUserId();
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        syncManager.store.setMasterSyncAutomatically(userId, _arg0);
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 21: {
                boolean _arg0 = data.readInt() != 0;
                int _arg1 = data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                // Same cross-user rule as code 13: a target user other than the caller's requires
                // INTERACT_ACROSS_USERS_FULL in addition to the first permission.
                if (_arg1 != UidUtils.getCallingUserId()) {
                    service.context.enforceCallingOrSelfPermission(INTERACT_ACROSS_USERS_FULL, null);
                }
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        syncManager.store.setMasterSyncAutomatically(_arg1, _arg0);
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 22: {
                ContentObserverService service = (ContentObserverService) this;
                int userId = UidUtils.getCallingUserId();
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                // Defaults to 0, or false, when no holder is available.
                int _result = 0;
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        _result = syncManager.store.getMasterSyncAutomatically(userId) ? 1 : 0;
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 23: {
                int _arg0 = data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                // The user id is taken from the parcel with no cross-user check, and the reply
                // defaults to 0 when no holder is available.
                int _result = 0;
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        _result = syncManager.store.getMasterSyncAutomatically(_arg0) ? 1 : 0;
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 24: {
                ContentObserverService service = (ContentObserverService) this;
                int userId = UidUtils.getCallingUserId();
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                // checkCallingOrSelfPermission returns 0, PackageManager.PERMISSION_GRANTED, when
                // the permission is held, so this boolean is true only when it is granted; the
                // check runs before the identity is cleared and its result is passed on to
                // getCurrentSyncs.
                boolean canAccessAccounts = service.context.checkCallingOrSelfPermission(
                        StringDecryptor.decrypt("", "")) == 0;
                long identity = Binder.clearCallingIdentity();
                ArrayList _result;
                try {
                    _result = service.getDatabase().store.getCurrentSyncs(userId, canAccessAccounts);
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                // writeTypedList writes the element count followed by each element, and a null
                // list is written as a count of -1.
                reply.writeTypedList(_result);
                return true;
            }
            case 25: {
                int _arg0 = data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                // As in code 24, the permission is checked under the caller's identity before it
                // is cleared, but the user comes from the parcel.
                boolean canAccessAccounts = service.context.checkCallingOrSelfPermission(
                        StringDecryptor.decrypt("", "")) == 0;
                long identity = Binder.clearCallingIdentity();
                ArrayList _result;
                try {
                    _result = service.getDatabase().store.getCurrentSyncs(_arg0, canAccessAccounts);
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                reply.writeTypedList(_result);
                return true;
            }
            case 26: {
                ContentObserverService service = (ContentObserverService) this;
                UidUtils.getCallingUserId();
                long identity = Binder.clearCallingIdentity();
                SyncAdapterType[] _result;
                try {
                    service.getDatabase().getClass();
                    _result = new SyncAdapterType[0];
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                // PARCELABLE_WRITE_RETURN_VALUE tells each element that it is being written as a
                // return value.
                reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case 27: {
                data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                long identity = Binder.clearCallingIdentity();
                SyncAdapterType[] _result;
                try {
                    service.getDatabase().getClass();
                    _result = new SyncAdapterType[0];
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case 28: {
                data.readString();
                data.readInt();
                ContentObserverService service = (ContentObserverService) this;
                long identity = Binder.clearCallingIdentity();
                String[] _result;
                try {
                    service.getDatabase().getClass();
                    _result = new String[0];
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                // writeStringArray writes the length followed by each string.
                reply.writeStringArray(_result);
                return true;
            }
            case 29: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                ComponentName _arg2 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                ContentObserverService service = (ContentObserverService) this;
                service.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""));
                int userId = UidUtils.getCallingUserId();
                boolean _result = false;
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null) {
                        // The key is built from the caller's own user together with the account
                        // and authority that were read.
                        _result = syncManager.store.isSyncActive(new SyncSettingsKey(userId, _arg0, _arg1));
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case 30: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                ComponentName _arg2 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                Parcelable _result = ((ContentObserverService) this).getSyncStatus(_arg0, _arg1,
                        UidUtils.getCallingUserId());
                reply.writeNoException();
                // A nullable result is encoded the same way as nullable arguments: the int 1
                // followed by the object, or just the int 0.
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 31: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                ComponentName _arg2 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                int _arg3 = data.readInt();
                // Same as code 30, except that the user id comes from the parcel rather than from
                // the caller.
                Parcelable _result = ((ContentObserverService) this).getSyncStatus(_arg0, _arg1, _arg3);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 32: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                ComponentName _arg2 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                // Checks syncability for the caller's own user; the reply is 1 or 0.
                boolean _result = ((ContentObserverService) this).isSyncable(_arg0, _arg1,
                        UidUtils.getCallingUserId());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case 33: {
                Account _arg0 = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String _arg1 = data.readString();
                ComponentName _arg2 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                int _arg3 = data.readInt();
                // The user id read from the parcel goes straight to isSyncable.
                boolean _result = ((ContentObserverService) this).isSyncable(_arg0, _arg1, _arg3);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case 34: {
                int _arg0 = data.readInt();
                IBinder _arg1 = data.readStrongBinder();
                ContentObserverService service = (ContentObserverService) this;
                // asInterface returns null for a null binder, and a null observer is ignored
                // without an error because of the check below.
                ISyncStatusObserver observer = ISyncStatusObserver.Stub.asInterface(_arg1);
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null && observer != null) {
                        // The listener is registered under the int read first from the parcel.
                        syncManager.store.addStatusChangeListener(_arg0, observer);
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 35: {
                IBinder _arg0 = data.readStrongBinder();
                ContentObserverService service = (ContentObserverService) this;
                ISyncStatusObserver observer = ISyncStatusObserver.Stub.asInterface(_arg0);
                long identity = Binder.clearCallingIdentity();
                try {
                    StoreHolder syncManager = service.getDatabase();
                    if (syncManager != null && observer != null) {
                        SyncStatusRegistry storage = syncManager.store;
                        // The listener is removed while holding storage.lock, so the change is
                        // serialised with any other code that synchronises on the same lock.
                        synchronized (storage.lock) {
                            storage.statusListeners.unregister(observer);
                        }
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
                reply.writeNoException();
                return true;
            }
            case 36: {
                // The values are read in the order name, Uri, Bundle, int and passed to
                // putCachedBundle in that same order.
                String _arg0 = data.readString();
                Uri _arg1 = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                Bundle _arg2 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                int _arg3 = data.readInt();
                ((ContentObserverService) this).putCachedBundle(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                return true;
            }
            case 37: {
                String _arg0 = data.readString();
                Uri _arg1 = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                int _arg2 = data.readInt();
                // getCachedBundle takes these values in the reverse of the order they were read:
                // the int first, then the Uri, then the string.
                Bundle _result = ((ContentObserverService) this).getCachedBundle(_arg2, _arg1, _arg0);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Unknown codes go to Binder.onTransact, which handles the standard system
            // transactions and returns false for any other code.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }


    /**
     * attachInterface registers this object as the local implementation, so queryLocalInterface in
     * the same process returns it directly, without marshalling through a Parcel.
     */
    public SyncStub() {
        attachInterface(this, StringDecryptor.decrypt("", ""));
    }

    /**
     * The stub is its own Binder, and the method is final so a subclass cannot return a different
     * object.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
