/*
 * Carries a content provider's details and binders across a Parcel: authority, ProviderInfo,
 * provider binder, user id, stability flag and a connection interface. writeToParcel and the
 * Parcel constructor must read and write fields in the same order, or every later field is
 * misread.
 */
package app.core;

import android.content.pm.ProviderInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ProviderHolder implements Parcelable {
    public static final Parcelable.Creator<ProviderHolder> CREATOR;

    static {
        CREATOR = new ProviderHolderCreator();
    }

    public final ServiceBinderInterface connection;
    public final ProviderInfo providerInfo;
    public final boolean stable;
    /**
     * Left unset by the first constructor, so it stays null until assigned elsewhere and is then
     * written as a null binder.
     */
    public IBinder binder;
    public final int userId;
    public final String authority;

    public ProviderHolder(
            ServiceBinderInterface stub, ProviderInfo info, int userId, String auth, boolean stable) {
        this.connection = stub;
        this.providerInfo = info;
        this.userId = userId;
        this.authority = auth;
        this.stable = stable;
    }

    public ProviderHolder(Parcel source) {
        this.authority = source.readString();
        this.providerInfo = source.readParcelable(ProviderInfo.class.getClassLoader());
        this.binder = source.readStrongBinder();
        this.userId = source.readInt();
        this.stable = source.readInt() != 0;
        // The connection is rebuilt from the raw binder through RemoteServiceStub, mirroring the
        // asBinder call on the write side.
        this.connection = RemoteServiceStub.asInterface(source.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authority);
        dest.writeParcelable(this.providerInfo, flags);
        dest.writeStrongBinder(this.binder);
        dest.writeInt(this.userId);
        // The boolean is stored as an int, 1 or 0, and read back as non-zero.
        dest.writeInt(this.stable ? 1 : 0);
        dest.writeStrongBinder(this.connection == null ? null : this.connection.asBinder());
    }
}
