/*
 * Holds a static accessor for TrafficStats's sStatsService field, bound by name when the class
 * loads.
 */
package app.core;

import android.net.TrafficStats;

public abstract class TrafficStatsAccessor {

    @ReflectField(name = "sStatsService")
    public static StaticFieldAccessor sStatsService;

    static {
        ReflectionBinder.bindStaticFieldsByName(
                TrafficStatsAccessor.class, TrafficStats.class.getName());
    }
}
