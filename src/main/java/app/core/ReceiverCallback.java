/*
 * Carries a receiver's callback binder through a parcel as a strong binder: the parcel constructor
 * reads it and writeToParcel writes it back.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** A receiver's callback binder sent across processes (ReceiverCallbackCreator reads it). */
public final class ReceiverCallback implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ReceiverCallbackCreator();
    public final IBinder callback;

    public ReceiverCallback(Parcel in) {
        this.callback = in.readStrongBinder();
    }

    @Override
    public int describeContents() {
        // Reports no special contents, since only a binder is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(callback);
    }
}
