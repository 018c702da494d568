package config;

import android.text.TextUtils;

import com.bradaria.android.utils.GsonUtils;
import com.bradaria.android.utils.log.AppLogger;

import agreement.RemoteConfigManager;

/**
 * The ad scenes' settings, read from remote config: the key is the scene id and the value a JSON
 * AdSceneConfig. A scene without a (readable) value is off and has no sources.
 */
public final class AdConfigStore {
    public static AdSceneConfig getSceneConfig(String sceneId) {
        String json = RemoteConfigManager.Companion.getString(sceneId);
        AdSceneConfig cfg = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                cfg = GsonUtils.gson.fromJson(json, AdSceneConfig.class);
            } catch (RuntimeException e) {
                AppLogger.errorWithArgs("AdManager", sceneId, e.getMessage());
            }
        }
        return cfg != null ? cfg : new AdSceneConfig();
    }
}
