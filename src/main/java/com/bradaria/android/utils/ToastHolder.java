package com.bradaria.android.utils;

import android.widget.Toast;

/**
 * Keeps the last toast so that a new one replaces it instead of queueing behind it.
 */
public final class ToastHolder {
    public static Toast toast;

    public static void show(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppContext.context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
