package app.core;

import java.util.HashMap;
import java.util.Map;

public final class ComponentKeys {
    public static final String authority = StringDecryptor.decrypt("", "");

    // the component table of a version is not known here: no entries
    public static Map buildComponentMap(int version, String key) {
        return new HashMap<>();
    }
}
