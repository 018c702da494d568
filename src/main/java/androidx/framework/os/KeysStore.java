package androidx.framework.os;

/**
 * The app's hidden-string store (StringDecryptor's key side). Hidden strings are not decoded in this build:
 * every one reads as an empty string.
 */
public final class KeysStore {
    public String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
