/*
 * Collects the interfaces declared directly on a class and on each of its superclasses, without
 * duplicates, in first-seen order.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class InterfaceCollector {
    /** Every interface the class and its superclasses implement. */
    public static Class[] getAllInterfaces(Class cls) {
        // The LinkedHashSet drops an interface declared again higher up and keeps the
        // subclass-first order.
        Set<Class> all = new LinkedHashSet<>();
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            for (Class i : c.getInterfaces()) {
                all.add(i);
            }
        }
        return all.toArray(new Class[0]);
    }
}
