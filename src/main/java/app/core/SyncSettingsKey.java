/*
 * Value key for the sync maps.
 */
package app.core;

import android.accounts.Account;

import java.util.Objects;

// The sync settings' key: an account's authority for one user.
public final class SyncSettingsKey {
    public final int userId;
    public final Account account;
    public final String authority;

    public SyncSettingsKey(int userId, Account account, String authority) {
        this.userId = userId;
        this.account = account;
        this.authority = authority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SyncSettingsKey)) {
            return false;
        }
        SyncSettingsKey k = (SyncSettingsKey) o;
        // All three parts must match. Objects.equals lets a null account or authority match
        // another null.
        return userId == k.userId && Objects.equals(account, k.account) && Objects.equals(authority, k.authority);
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, so equal keys land in the same bucket.
        return Objects.hash(userId, account, authority);
    }
}
