/*
 * Static gates that decide whether an ad scene may run, based on remote scene config and
 * timestamps kept in PrefsStore. Each refusal is logged with its reason and scene.
 */
package lib.android.ads.mgr;

import java.util.concurrent.TimeUnit;

import config.AdConfigStore;
import config.AdSceneConfig;
import com.bradaria.android.utils.log.AppLogger;
import prefs.PrefsStore;

public class AdPolicy {

    /**
     * Applies the same three checks, in the same order, as isAdAllowed: the global new-user
     * window, the scene's enabled flag, then the scene's own new-user window.
     */
    public static boolean isAdAllowedForScene(String sceneId) {
        if (isNewUserBlocked()) {
            logBlocked(sceneId, "全局新用户屏蔽");
            return false;
        }
        AdSceneConfig cfg = AdConfigStore.getSceneConfig(sceneId);
        if (!cfg.enabled) {
            logBlocked(sceneId, "云控配置为关");
            return false;
        }
        if (cfg.isNewUserWindowActive()) {
            logBlocked(sceneId, "自身广告屏蔽新用户时间内");
            return false;
        }
        return true;
    }

    public static boolean isAdAllowed(String sceneId) {
        if (isNewUserBlocked()) {
            logBlocked(sceneId, "全局新用户屏蔽");
            return false;
        }
        AdSceneConfig cfg = AdConfigStore.getSceneConfig(sceneId);
        if (!cfg.enabled) {
            logBlocked(sceneId, "云控配置为关");
            return false;
        }
        if (cfg.isNewUserWindowActive()) {
            logBlocked(sceneId, "自身广告屏蔽新用户时间内");
            return false;
        }
        return true;
    }
    public static boolean isInsertIntervalActive() {
        long currentTime = System.currentTimeMillis();
        long lastTime = PrefsStore.getLong("key_insert_ad_time", 0L);
        // The interval is stored in seconds (default 10) and compared in milliseconds. Example:
        // last interstitial at 100000 ms and now 105000 ms gives 5000 < 10000, so it still blocks.
        // With no stored time, lastTime is 0 and the gap never blocks.
        long firstInterval = TimeUnit.SECONDS.toMillis(PrefsStore.getLong("ad_global_interval", 10L));
        return currentTime - lastTime < firstInterval;
    }
    public static boolean isNewUserBlocked() {
        long currentTime = System.currentTimeMillis();
        long installTime = PrefsStore.getLong("install_time", 0L);
        // The window is stored in seconds, default 0. Example: 3600 s gives 3600000 ms; 30 minutes
        // after install the gap of 1800000 is below it, so ads are blocked. With 0, only a clock
        // reading earlier than install_time blocks.
        long globalAvoid = TimeUnit.SECONDS.toMillis(PrefsStore.getLong("ad_global_avoid_time", 0L));
        return currentTime - installTime < globalAvoid;
    }

    public static void logBlocked(String sceneId, String reason) {
        AppLogger.debugWithArgs("AdManager", reason + "(scene=" + sceneId + ")");
    }
}
