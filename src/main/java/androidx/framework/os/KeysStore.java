package androidx.framework.os;

/**
 * The app's string cipher for StringDecryptor. The strings are hidden and are not decoded here: every
 * hidden string reads as empty.
 */
public final class KeysStore {
    public String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
