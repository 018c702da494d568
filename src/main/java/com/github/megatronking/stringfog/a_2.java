package com.github.megatronking.stringfog;

/** StringDecryptor's byte step for a hidden string; hidden strings are not decoded in this build. */
public final class a_2 {
    public static byte[] a(String s) {
        return new byte[0];
    }
}
