package app.core;

import android.content.res.Resources;

// Framework resource ids looked up once.
public abstract class ResourceIds {
    // the id RemoteViews tags an inflated widget root with (the framework's id/widget_frame)
    public static final LazyValue widgetFrame = new LazyValue() {
        @Override
        public Object create() {
            return Resources.getSystem().getIdentifier("widget_frame", "id", "android");
        }
    };
}
