package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class ProviderLauncher {
    public static Bundle callProvider(String authority, String method, Bundle extras) {
        try {
            return ProcessHost.getInstance().context.getContentResolver()
                    .call(Uri.parse("content://" + authority), method, null, extras);
        } catch (Exception e) {
            return null;
        }
    }

    // the host's companion that runs apps of the other bitness (VmApplication names it "<host>.arm32")
    public static String buildPackageToken(Context context) {
        return context.getPackageName() + ".arm32";
    }
}
