package config;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.TimeUnit;

import prefs.PrefsStore;

/**
 * One ad scene's remote settings: on/off, its sources in priority order, how long after install it
 * stays off (seconds) and the least time between two of its interstitials (seconds).
 */
public final class AdSceneConfig {
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("sources")
    public List<AdSourceConfig> sources;
    @SerializedName("new_user_avoid_time")
    public long newUserAvoidTime;
    @SerializedName("show_interval")
    public long showInterval;

    /** The preference where the time of the scene's last interstitial is kept. */
    public static String showTimeKey(String sceneId) {
        return "key_insert_ad_time_" + sceneId;
    }

    public boolean isNewUserWindowActive() {
        long installTime = PrefsStore.getLong("install_time", 0L);
        return System.currentTimeMillis() - installTime < TimeUnit.SECONDS.toMillis(newUserAvoidTime);
    }

    public boolean isShowIntervalActive(String sceneId) {
        long lastTime = PrefsStore.getLong(showTimeKey(sceneId), 0L);
        return System.currentTimeMillis() - lastTime < TimeUnit.SECONDS.toMillis(showInterval);
    }
}
