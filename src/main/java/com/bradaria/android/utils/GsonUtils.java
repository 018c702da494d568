/*
 * Holds one shared Gson instance with default settings.
 */
package com.bradaria.android.utils;

import com.google.gson.Gson;

public final class GsonUtils {
    public static final Gson gson = new Gson();
}
