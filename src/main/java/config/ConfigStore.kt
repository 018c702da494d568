package config

import agreement.AppListUtils
import prefs.PrefsStore

/**
 * Remote-config state: the fetch interval (seconds, set by RemoteConfigManager), the time of the
 * last successful fetch (kept in PrefsStore) and the packages never shown as clones.
 */
object ConfigStore {
    var cacheTime: Long = 0L

    var lastFetchTime: Long
        get() = PrefsStore.getLong("remote_config_fetch_time", 0L)
        set(value) = PrefsStore.putLong(value, "remote_config_fetch_time")

    val excludedPackages: Collection<String>
        get() = AppListUtils.configList("excluded_packages") ?: emptyList()
}
