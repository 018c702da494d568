/*
 * Parcelable creator that rebuilds ProviderHolder objects from a parcel and makes ProviderHolder
 * arrays of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProviderHolderCreator implements Parcelable.Creator<ProviderHolder> {
    @Override
    public ProviderHolder createFromParcel(Parcel in) {
        return new ProviderHolder(in);
    }

    @Override
    public ProviderHolder[] newArray(int size) {
        return new ProviderHolder[size];
    }
}
