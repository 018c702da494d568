package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReceiverCallbackCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReceiverCallback(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ReceiverCallback[i];
    }
}
