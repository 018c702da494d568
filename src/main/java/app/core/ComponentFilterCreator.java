/*
 * Parcel creator for ComponentFilter: it rebuilds a filter through its Parcel constructor and
 * makes typed arrays of the given size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ComponentFilterCreator implements Parcelable.Creator<ComponentFilter> {
    @Override
    public ComponentFilter createFromParcel(Parcel in) {
        return new ComponentFilter(in);
    }

    @Override
    public ComponentFilter[] newArray(int size) {
        return new ComponentFilter[size];
    }
}
