package app.core;

import android.content.Context;

public final class StoreHolder {
    public final SyncStatusRegistry store;

    public StoreHolder(Context context) {
        SyncStatusRegistry.init(context);
        this.store = SyncStatusRegistry.getInstance();
    }
}
