/*
 * Turns encoded strings into plain ones: both arguments pass through the stringfog helper, then
 * through one shared KeysStore created at class load.
 */
package app.core;

import androidx.framework.os.KeysStore;

public abstract class StringDecryptor {
    public static final KeysStore keysStore;

    static {
        keysStore = new KeysStore();
    }

    public static String decrypt(String str, String keyMaskHex) {
        return keysStore.decrypt(com.github.megatronking.stringfog.a_2.a(str),
                com.github.megatronking.stringfog.a_2.a(keyMaskHex));
    }

}
