/*
 * Rebuilds a ParcelableResult from a parcel and makes arrays of that type;
 * ParcelableResult.CREATOR holds an instance of it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResultCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in) 
    {
        return new ParcelableResult(in);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ParcelableResult[i];
    }
}
