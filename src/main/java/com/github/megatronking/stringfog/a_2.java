package com.github.megatronking.stringfog;

import android.util.Base64;

/** The cipher's Base64 step (the StringFog library is not served here). */
public final class a_2 {
    public static byte[] a(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
