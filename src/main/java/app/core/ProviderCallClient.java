/*
 * Calls a content provider's call method by authority, through the context's ContentResolver.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class ProviderCallClient {
    public final Context context;
    public final Uri uri;
    public final boolean stable;

    public ProviderCallClient(Context context, String authority, boolean stable) {
        this.context = context;
        this.uri = Uri.parse("content://" + authority);
        this.stable = stable;
    }

    public Bundle call(String method, String arg, Bundle extras) {
        return context.getContentResolver().call(uri, method, arg, extras);
    }
}
