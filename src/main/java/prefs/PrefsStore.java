package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradaria.android.utils.AppContext;

/**
 * The app's settings in the "config_bradaria" preferences (VmApplication and LauncherActivity also
 * read that file directly). The argument orders are the callers': putInt and putLong take the value
 * first, putBoolean the key first; getString's second argument names the preferences file to read.
 */
public final class PrefsStore {
    public static final String FILE_NAME = "config_bradaria";

    private static SharedPreferences prefs(String fileName) {
        return AppContext.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(FILE_NAME).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs(FILE_NAME).edit().putBoolean(key, value).apply();
    }

    public static void putInt(int value, String key) {
        prefs(FILE_NAME).edit().putInt(key, value).apply();
    }

    public static void putLong(long value, String key) {
        prefs(FILE_NAME).edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs(FILE_NAME).getLong(key, defValue);
    }

    /** Null when the file has no such key. */
    public static String getString(String key, String fileName) {
        return prefs(fileName).getString(key, null);
    }
}
