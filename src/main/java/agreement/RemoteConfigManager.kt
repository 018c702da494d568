/*
 * Keeps one lazily created FirebaseRemoteConfig and exposes a string read and a throttled fetch
 * through the companion. Creating the instance initializes FirebaseApp. It also copies the stored
 * data_cache_time, 60 seconds by default, into ConfigStore.cacheTime and uses it as the Firebase
 * minimum fetch interval. fetchConfig compares ConfigStore.lastFetchTime against that interval to
 * decide whether to call fetchAndActivate.
 */
package agreement

import com.bradaria.android.utils.log.AppLogger
import com.bradaria.android.utils.AppContext
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import prefs.PrefsStore
import config.ConfigStore
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class RemoteConfigManager {

    companion object {

        private const val TAG = "TAG_RemoteConfigMgr"

        @Volatile
        private var instance: RemoteConfigManager? = null

        fun getInstance(): RemoteConfigManager? {
            if (instance == null) {
                synchronized(RemoteConfigManager::class.java) {
                    if (instance == null) {
                        instance = RemoteConfigManager()
                    }
                }
            }
            return instance
        }

        fun getString(key: String?): String {
            return getInstance()?.remoteConfig?.getString(key) ?: ""
        }

        fun fetchConfig(fetchCallback: (Boolean) -> Unit) {
            val lastFetchConfigTime: Long = ConfigStore.lastFetchTime
            // cacheTime is stored in seconds, so the default 60 becomes 60000 ms, and a call made
            // 30 s after the last successful fetch is skipped; abs also skips when the clock reads
            // up to that span before the stored time.
            val configCacheTime: Long =
                TimeUnit.SECONDS.toMillis(ConfigStore.cacheTime)

            // Skip fetching while still inside the configured cache interval: the config that the
            // last successful fetch activated is current, so the callback hears success at once.
            if ((abs(System.currentTimeMillis() - lastFetchConfigTime) < configCacheTime)) {
                AppLogger.debugWithArgs(
                    TAG,
                    "In remote config fetch interval, abort fetch operation"
                )
                fetchCallback(true)
                return
            }

            getInstance()?.remoteConfig?.fetchAndActivate()
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) ConfigStore.lastFetchTime = System.currentTimeMillis()
                    fetchCallback(task.isSuccessful)
                }
        }
    }

    val remoteConfig: FirebaseRemoteConfig

    init {
        FirebaseApp.initializeApp(AppContext.getContext())
        val intervalTime: Long = PrefsStore.getLong("data_cache_time", 60L)
        ConfigStore.cacheTime = intervalTime
        AppLogger.debugWithArgs(TAG, "setMinimumFetchIntervalInSeconds: $intervalTime")
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(
                intervalTime
            )
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
    }
}
