/*
 * Keeps in memory, per user, which account authorities sync automatically, their syncable values,
 * the master switch and a status for each. A single instance is built by init and read through
 * getInstance. Every map is guarded by lock. Each change that alters a setting then calls
 * reportChange, which tells registered observers whose mask includes the change type.
 */
package app.core;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncStatusObserver;
import android.content.SyncStatusInfo;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The virtual space's sync settings per user: which account authorities sync automatically, their syncable
 * state, the master switch (on unless turned off) and each authority's status. No sync runs here, so none is
 * current or active.
 */
public final class SyncStatusRegistry {
    public static final String TAG = StringDecryptor.decrypt("", "");
    /**
     * Replaced by init whenever the context changes; null before the first init.
     */
    private static SyncStatusRegistry instance;
    /**
     * Guards all the maps and the listener list below.
     */
    public final Object lock = new Object();
    public final RemoteCallbackList<ISyncStatusObserver> statusListeners = new RemoteCallbackList<>();
    private final Context context;
    private final HashSet<SyncSettingsKey> automatic = new HashSet<>();
    /**
     * isSyncable treats only values above zero as syncable.
     */
    private final HashMap<SyncSettingsKey, Integer> syncable = new HashMap<>();
    /**
     * Filled lazily by touch; nothing here removes entries.
     */
    private final HashMap<SyncSettingsKey, SyncStatusInfo> statuses = new HashMap<>();
    /**
     * A missing entry reads as false, so the master switch is on until a user turns it off.
     */
    private final SparseBooleanArray masterOff = new SparseBooleanArray();

    private SyncStatusRegistry(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        // A new context discards every stored setting and listener.
        if (instance == null || instance.context != context) {
            instance = new SyncStatusRegistry(context);
        }
    }

    public static SyncStatusRegistry getInstance() {
        return instance;
    }

    private void touch(SyncSettingsKey key) {
        if (!statuses.containsKey(key)) {
            // Ids come from the current map size, so statuses get 0, 1, 2… in creation order.
            // Callers already hold lock.
            statuses.put(key, new SyncStatusInfo(statuses.size()));
        }
    }

    public boolean getSyncAutomatically(int userId, Account account, String authority) {
        synchronized (lock) {
            return automatic.contains(new SyncSettingsKey(userId, account, authority));
        }
    }

    public void setSyncAutomatically(int userId, Account account, String authority, boolean sync) {
        SyncSettingsKey key = new SyncSettingsKey(userId, account, authority);
        synchronized (lock) {
            // add or remove returns false when the set is unchanged; then nothing is touched or
            // reported. For example, setting true twice reports only once.
            if (sync ? !automatic.add(key) : !automatic.remove(key)) {
                return;
            }
            touch(key);
        }
        // Called after the lock is released; reportChange takes it again.
        reportChange(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS);
    }

    public void setIsSyncable(int userId, int value, Account account, String authority) {
        SyncSettingsKey key = new SyncSettingsKey(userId, account, authority);
        synchronized (lock) {
            // Unlike setSyncAutomatically, this reports even when the value is unchanged.
            syncable.put(key, value);
            touch(key);
        }
        reportChange(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS);
    }

    public boolean isSyncable(SyncSettingsKey key) {
        synchronized (lock) {
            Integer value = syncable.get(key);
            // Unset keys and values of zero or below, such as -1, give false.
            return value != null && value > 0;
        }
    }

    public void setMasterSyncAutomatically(int userId, boolean on) {
        synchronized (lock) {
            // masterOff holds the opposite of on, so equal values mean a real change. By default
            // masterOff is false, so on=true returns early, while on=false stores true.
            if (masterOff.get(userId) != on) {
                return;
            }
            masterOff.put(userId, !on);
        }
        reportChange(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS);
    }

    public boolean getMasterSyncAutomatically(int userId) {
        synchronized (lock) {
            return !masterOff.get(userId);
        }
    }

    public SyncStatusInfo getSyncStatus(SyncSettingsKey key) {
        synchronized (lock) {
            // Returns the stored object itself, or null for a key never touched.
            return statuses.get(key);
        }
    }

    public ArrayList getCurrentSyncs(int userId, boolean canAccessAccounts) {
        // A new empty list on every call; both arguments are ignored.
        return new ArrayList();
    }

    public boolean isSyncActive(SyncSettingsKey key) {
        return false;
    }

    public void addStatusChangeListener(int mask, ISyncStatusObserver observer) {
        synchronized (lock) {
            // The mask is stored as the observer's cookie, which reportChange tests.
            statusListeners.register(observer, mask);
        }
    }

    private void reportChange(int which) {
        synchronized (lock) {
            // beginBroadcast must be paired with finishBroadcast, hence the finally. Holding lock
            // keeps a second broadcast from starting meanwhile.
            int n = statusListeners.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    // A listener registered for SYNC_OBSERVER_TYPE_ACTIVE (4) is skipped for
                    // SETTINGS (1), because 4 & 1 is 0.
                    if (((Integer) statusListeners.getBroadcastCookie(i) & which) != 0) {
                        try {
                            statusListeners.getBroadcastItem(i).onStatusChanged(which);
                        } catch (RemoteException e) {
                            // the listener's process is gone; the list drops it
                        }
                    }
                }
            } finally {
                statusListeners.finishBroadcast();
            }
        }
    }
}
