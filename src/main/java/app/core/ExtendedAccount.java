/*
 * Holds a virtual user's account together with its password, previous name, user data, auth tokens
 * and visibility map. Only the user id, the account and lastUpdated cross a parcel, written in
 * that order and read back by CREATOR in the same order.
 */
package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/** An account of a virtual user with what the engine keeps for it; it parcels as user, account and last update. */
public final class ExtendedAccount implements Parcelable {
    public static final Parcelable.Creator<ExtendedAccount> CREATOR = new Parcelable.Creator<ExtendedAccount>() {
        @Override
        public ExtendedAccount createFromParcel(Parcel in) {
            // The read order must match writeToParcel: user id, then the Account, then
            // lastUpdated. The password, previous name and maps come back null or empty.
            ExtendedAccount entry = new ExtendedAccount(in.readInt(), Account.CREATOR.createFromParcel(in));
            entry.lastUpdated = in.readLong();
            return entry;
        }

        @Override
        public ExtendedAccount[] newArray(int size) {
            return new ExtendedAccount[size];
        }
    };

    public final int userId;
    public Account account;
    public String password;
    public String previousName;
    public long lastUpdated;
    /**
     * The maps are final and start empty; they are never parcelled.
     */
    public final HashMap<String, String> userData = new HashMap<>();
    public final HashMap<String, String> authTokens = new HashMap<>();
    public final HashMap<String, Integer> visibility = new HashMap<>();

    public ExtendedAccount(int userId, Account account) {
        this.userId = userId;
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        account.writeToParcel(dest, flags);
        dest.writeLong(lastUpdated);
    }
}
