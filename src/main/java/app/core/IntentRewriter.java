package app.core;

import android.content.ComponentName;
import android.content.Intent;

public final class IntentRewriter {
    // the package an intent is aimed at: its component's, else its package, else null
    public static String getTargetPackage(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null ? component.getPackageName() : intent.getPackage();
    }
}
