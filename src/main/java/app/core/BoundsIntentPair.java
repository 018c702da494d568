package app.core;

import android.app.PendingIntent;
import android.graphics.Rect;

// A clickable view's place in the rendered widget and the intent its click sends.
public final class BoundsIntentPair {
    public final Rect bounds;
    public final PendingIntent pendingIntent;

    public BoundsIntentPair(Rect bounds, PendingIntent pendingIntent) {
        this.bounds = bounds;
        this.pendingIntent = pendingIntent;
    }
}
