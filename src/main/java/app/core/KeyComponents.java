/*
 * Holds one fixed component name, built once when the class loads.
 */
package app.core;

import android.content.ComponentName;

public final class KeyComponents {
    public static final ComponentName launcherComponent =
            new ComponentName(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
}
