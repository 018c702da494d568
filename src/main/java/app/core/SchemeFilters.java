package app.core;

import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SchemeFilters {
    public static final String schemeFirst;
    public static final String schemeSecond;

    static {
        schemeFirst = StringDecryptor.decrypt("", "");
        schemeSecond = StringDecryptor.decrypt("", "");
    }

    public static final boolean hasKnownScheme(IntentFilter intentFilter) {
        Iterator<String> schemesIterator = intentFilter.schemesIterator();
        if (schemesIterator == null) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        while (schemesIterator.hasNext()) {
            arrayList.add(schemesIterator.next());
        }
        if (!intentFilter.hasAction(StringDecryptor.decrypt("", ""))) {
            return false;
        }
        if (intentFilter.hasCategory(StringDecryptor.decrypt("", "")) && arrayList.size() != 0) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                String scheme = (String) arrayList.get(i);
                boolean isKnownScheme = false;
                if (schemeFirst.equals(scheme) || schemeSecond.equals(scheme)) {
                    isKnownScheme = true;
                }
                if (isKnownScheme) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
