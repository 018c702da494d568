/*
 * Carries one Bundle through a Parcel; the constructor and writeToParcel read and write only that
 * bundle, in the same order.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A call's result bundle sent across processes (ParcelableResultCreator reads it). */
public final class ParcelableResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelableResultCreator();
    public final Bundle result;

    public ParcelableResult(Parcel in) {
        // Reading with this class's class loader lets Parcelable values inside the bundle be
        // rebuilt from classes that loader can see.
        this.result = in.readBundle(ParcelableResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(result);
    }
}
