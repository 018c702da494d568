/*
 * Serves as a binder stub for content-observer registration, change notification, sync-setting
 * queries and a per-user bundle cache. Observers live in a tree rooted at observers, and every
 * access to it synchronizes on that root. notifyChange collects matching observers under the lock,
 * calls them outside it, prunes those whose binder failed, then drops cached bundles for the
 * changed URI. start must run before any method that uses context, and it opens the sync store on
 * a background handler thread. getDatabase creates the StoreHolder once and returns null while
 * opening it keeps failing.
 */
package app.core;

import android.accounts.Account;
import android.app.AppOpsManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.SyncStatusInfo;
import android.content.pm.ProviderInfo;
import android.database.IContentObserver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;

public final class ContentObserverService extends SyncStub {
    public static final String TAG = StringDecryptor.decrypt("", "");
    public static final ParcelableFactory FACTORY = new ParcelableFactory();
    public Context context;
    /**
     * Root of the observer tree; the same node is passed to addObserver as the root, and every
     * read or change here holds its monitor.
     */
    public final ObserverRegistryNode observers;
    /**
     * Maps user id to provider package, then to a (calling package, Uri) pair, then to a Bundle;
     * every access synchronizes on this SparseArray.
     */
    public final SparseArray cachedBundles;
    /**
     * Guards start against running twice.
     */
    public boolean started;
    /**
     * Created lazily by getDatabase under lock; it stays null after a failed open, so the next
     * call tries again.
     */
    public StoreHolder syncStorage;
    public final Object lock;
    public final HandlerThread handlerThread;

    public ContentObserverService() {
        this.observers = new ObserverRegistryNode("");
        this.syncStorage = null;
        this.lock = new Object();
        this.handlerThread = new HandlerThread(StringDecryptor.decrypt("", ""));
        this.started = false;
        this.cachedBundles = new SparseArray();

        new ClearReceiver(this);
    }

    /**
     * Posted by start onto the handler thread, so the first store open happens off the caller's
     * thread.
     */
    public static void initStatic(ContentObserverService service) {
        service.ensureDatabase();
    }

    private void ensureDatabase() {
        getDatabase();
    }

    public final void removeCachedBundles(int userId, Uri uri, String packageName) {
        ArrayMap<String, ArrayMap<Pair<String, Uri>, Bundle>> packageMap = (ArrayMap) this.cachedBundles.get(userId);
        if (packageMap == null) {
            return;
        }
        ArrayMap<Pair<String, Uri>, Bundle> bundleMap = packageMap.get(packageName);
        if (bundleMap == null) {
            return;
        }

        if (uri != null) {
            int i = 0;
            while (i < bundleMap.size()) {
                Pair<String, Uri> key = bundleMap.keyAt(i);
                Uri keyUri = (Uri) key.second;
                if (keyUri != null && keyUri.toString().startsWith(uri.toString())) {
                    // i is not advanced after removeAt, because the next entry shifts into slot i.
                    bundleMap.removeAt(i);
                } else {
                    i++;
                }
            }
        } else {
            bundleMap.clear();
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            if (!(e instanceof SecurityException)) {
                StringDecryptor.decrypt("", "");
            }
            throw e;
        }
    }

    @Override
    public final void notifyChange(Uri uri, IBinder observerBinder, boolean selfNotify, int flags, int userId, int targetSdkVersion) {
        IContentObserver observer = IContentObserver.Stub.asInterface(observerBinder);
        if (uri == null) {
            throw new NullPointerException(StringDecryptor.decrypt("", ""));
        }
        Binder.getCallingUid();
        Binder.getCallingPid();
        long token = Binder.clearCallingIdentity();
        try {
            ArrayList arrayList = new ArrayList();
            synchronized (this.observers) {
                // Only collection happens under the lock; delivery below runs after the lock is
                // released, so a slow remote observer does not hold the tree.
                this.observers.collectMatchingObservers(uri, 0, observer, selfNotify, flags, userId, arrayList);
            }
            int size = arrayList.size();
            for (int i4 = 0; i4 < size; i4++) {
                ObserverCall call = (ObserverCall) arrayList.get(i4);
                try {
                    IContentObserver iContentObserver = call.observer;
                    iContentObserver.onChange(call.selfChange, uri, userId);
                } catch (RemoteException e) {
                    // A RemoteException treats the observer's binder as dead, and every record in
                    // the matched node with that same binder instance is removed; i5 and size2
                    // step back after each removal so the shifted next entry is still checked.
                    synchronized (this.observers) {
                        Log.w(TAG, StringDecryptor.decrypt("", ""));
                        IBinder deadBinder = call.observer.asBinder();
                        ArrayList<ObserverDeathRecipient> arrayList2 = call.node.observers;
                        int size2 = arrayList2.size();
                        int i5 = 0;
                        while (i5 < size2) {
                            if (arrayList2.get(i5).observer.asBinder() == deadBinder) {
                                arrayList2.remove(i5);
                                i5--;
                                size2--;
                            }
                            i5++;
                        }
                    }
                }
            }
            if ((flags & 1) != 0 && getDatabase() != null) {
                uri.getAuthority();
            }
            // Cache entries are keyed by provider package, so the authority is resolved to its
            // provider first; an unknown authority gives a null key, the same key putCachedBundle
            // stores under.
            synchronized (this.cachedBundles) {
                ProviderInfo providerInfo = PackageService.getInstance().findProvider(uri.getAuthority(), 0, userId, false);
                removeCachedBundles(userId, uri, providerInfo != null ? providerInfo.packageName : null);
            }
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * After the permission check, returns false without querying when the store could not be
     * opened; a null account or authority throws IllegalArgumentException. The identity token is
     * restored on the early return and in finally.
     */
    public final boolean isSyncable(Account account, String authority, int userId) {
        this.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        long token = Binder.clearCallingIdentity();
        StoreHolder database = getDatabase();
        if (database == null) {
            Binder.restoreCallingIdentity(token);
            return false;
        }
        try {
            if (account == null || authority == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
            }
            return database.store.isSyncable(new SyncSettingsKey(userId, account, authority));
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * A null or empty authority fails before the permission check; null is returned when the store
     * is unavailable.
     */
    public final SyncStatusInfo getSyncStatus(Account account, String authority, int userId) {
        if (TextUtils.isEmpty(authority)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
        }
        this.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        long token = Binder.clearCallingIdentity();
        try {
            StoreHolder database = getDatabase();
            if (database != null) {
                if (account == null || authority == null) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
                }
                return database.store.getSyncStatus(new SyncSettingsKey(userId, account, authority));
            }
            return null;
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    public final void addPeriodicSync(Account account, String authority, long pollFrequency) {
        if (account == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
        }
        if (TextUtils.isEmpty(authority)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
        }
        this.context.enforceCallingOrSelfPermission(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        UidUtils.getCallingUserId();
        // pollFrequency is in seconds and is compared with JobInfo's minimum period converted from
        // milliseconds; a smaller value is not rejected here.
        if (pollFrequency < JobInfo.getMinPeriodMillis() / 1000) {
            StringDecryptor.decrypt("", "");
            StringDecryptor.decrypt("", "");
            StringDecryptor.decrypt("", "");
        }
        String tag = SyncStatusRegistry.TAG;
        long token = Binder.clearCallingIdentity();
        try {
            // getClass throws NullPointerException when getDatabase returned null because the
            // store could not be opened.
            getDatabase().getClass();
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    @Override
    public final void registerContentObserver(Uri uri, boolean notifyForDescendants, IBinder observerBinder, int userId, int targetSdkVersion) {
        if (observerBinder == null || uri == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
        }
        IContentObserver observer = IContentObserver.Stub.asInterface(observerBinder);
        if (observer == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
        }
        int callingUid = Binder.getCallingUid();
        int callingPid = Binder.getCallingPid();
        synchronized (this.observers) {
            this.observers.addObserver(uri, 0, observer, notifyForDescendants, this.observers, callingUid, callingPid, userId);
        }
    }

    @Override
    public final void unregisterContentObserver(IBinder observerBinder) {
        if (observerBinder == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
        }
        IContentObserver observer = IContentObserver.Stub.asInterface(observerBinder);
        if (observer == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
        }
        synchronized (this.observers) {
            this.observers.removeObserver(observer);
        }
    }

    /**
     * checkPackage throws SecurityException when callingPackage does not belong to the binder
     * caller's uid, so a caller can only write under its own package key. Missing user and package
     * maps are created first, and a null bundle deletes the entry.
     */
    public final void putCachedBundle(String callingPackage, Uri uri, Bundle bundle, int userId) {
        AppOpsManager systemService = this.context.getSystemService(AppOpsManager.class);
        int callingUid = Binder.getCallingUid();
        systemService.checkPackage(callingUid, callingPackage);
        ProviderInfo providerInfo = PackageService.getInstance().findProvider(uri.getAuthority(), 0, userId, false);
        String providerPackage = providerInfo != null ? providerInfo.packageName : null;
        Pair key = Pair.create(callingPackage, uri);
        synchronized (this.cachedBundles) {
            ArrayMap arrayMap = (ArrayMap) this.cachedBundles.get(userId);
            if (arrayMap == null) {
                ArrayMap arrayMap2 = new ArrayMap();
                this.cachedBundles.put(userId, arrayMap2);
                arrayMap = arrayMap2;
            }
            ArrayMap arrayMap3 = (ArrayMap) arrayMap.get(providerPackage);
            if (arrayMap3 == null) {
                arrayMap3 = new ArrayMap();
                arrayMap.put(providerPackage, arrayMap3);
            }
            if (bundle != null) {
                arrayMap3.put(key, bundle);
            } else {
                arrayMap3.remove(key);
            }
        }
    }

    /**
     * Uses the same package check and key as putCachedBundle; a lookup creates empty user and
     * package maps when they are absent, then returns null for a missing key.
     */
    public final Bundle getCachedBundle(int userId, Uri uri, String callingPackage) {
        AppOpsManager systemService = this.context.getSystemService(AppOpsManager.class);
        int callingUid = Binder.getCallingUid();
        systemService.checkPackage(callingUid, callingPackage);
        ProviderInfo providerInfo = PackageService.getInstance().findProvider(uri.getAuthority(), 0, userId, false);
        String providerPackage = providerInfo != null ? providerInfo.packageName : null;
        Pair key = Pair.create(callingPackage, uri);
        synchronized (this.cachedBundles) {
            ArrayMap arrayMap = (ArrayMap) this.cachedBundles.get(userId);
            if (arrayMap == null) {
                ArrayMap arrayMap2 = new ArrayMap();
                this.cachedBundles.put(userId, arrayMap2);
                arrayMap = arrayMap2;
            }
            ArrayMap arrayMap3 = (ArrayMap) arrayMap.get(providerPackage);
            if (arrayMap3 == null) {
                arrayMap3 = new ArrayMap();
                arrayMap.put(providerPackage, arrayMap3);
            }
            return (Bundle) arrayMap3.get(key);
        }
    }

    /**
     * Ignored after the first call. context is set before the thread starts so that the posted
     * initStatic can open the store with it.
     */
    public final void start(Context context) {
        if (this.started) {
            return;
        }
        this.context = context;
        this.handlerThread.start();
        new Handler(this.handlerThread.getLooper()).post(() -> initStatic(this));
        this.started = true;
    }

    /**
     * Creation and read both happen under lock, so concurrent callers share one StoreHolder; on
     * SQLiteException the error is logged, null is returned, and the next call tries again.
     */
    public final StoreHolder getDatabase() {
        StoreHolder database;
        synchronized (this.lock) {
            try {
                if (this.syncStorage == null) {
                    this.syncStorage = new StoreHolder(this.context);
                }
            } catch (SQLiteException e) {
                Log.e(TAG, StringDecryptor.decrypt("", ""), e);
            }
            database = this.syncStorage;
        }
        return database;
    }
}
