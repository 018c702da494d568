/*
 * AppLovin MAX manager with platform code 1002. It maps all six scenes to ad ids, caches one
 * MaxAdItem per id and adds an Activity check before insert loads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.bradaria.android.utils.log.AppLogger;

import callback.AdLoadCallback;
import config.AdFormat;
import lib.android.ads.aditem.AdItem;
import lib.android.ads.aditem.MaxAdItem;
import lib.android.ads.mgr.AdManager;

public class MaxAdManager extends AdManagerBase {
    /**
     * As with AdMob, the four insert scenes share one id and therefore one cached item.
     */
    public MaxAdManager() {
        sceneIds.put("ad_scene_home_banner", "YOUR_MAX_BANNER_AD_UNIT_ID");
        sceneIds.put("ad_scene_home_native", "YOUR_MAX_NATIVE_AD_UNIT_ID");
        sceneIds.put("ad_scene_home_insert", "YOUR_MAX_INSERT_AD_UNIT_ID");
        sceneIds.put("ad_scene_resume_insert", "YOUR_MAX_INSERT_AD_UNIT_ID");
        sceneIds.put("ad_scene_vapp_insert", "YOUR_MAX_INSERT_AD_UNIT_ID");
        sceneIds.put("ad_scene_shortcut_insert", "YOUR_MAX_INSERT_AD_UNIT_ID");
    }

    @Override
    public final String getPlatformCode() {
        return "1002";
    }

    @Override
    public final AdItem createAdItem(AdFormat.Type format, String sceneId, String adId) {
        AdItem adItem = (AdItem) adCache.get(adId);
        if (adItem == null) {
            adItem = new MaxAdItem(format, adId, sceneId);
            adCache.put(adId, adItem);
        }
        return adItem;
    }

    /**
     * Insert loads here need a live Activity. A non-Activity Context, or an Activity that is
     * finishing or destroyed, fails the callback before the base SDK and id checks run.
     */
    @Override
    public final void loadInsert(Context context, String sceneId, String adId, AdLoadCallback callback) {
        if (!(context instanceof Activity)) {
            AppLogger.errorWithArgs("AdManager", "Max preload Insert ad context is not activity" + sceneId);
            AdManager.notifyFailure(callback);
            return;
        }
        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            AppLogger.errorWithArgs("AdManager", "Max preload Insert ad activity is destroyed");
            AdManager.notifyFailure(callback);
            return;
        }
        // Only when both checks pass does it reach the base order: SDK readiness, then the id,
        // then the item load.
        super.loadInsert(context, sceneId, adId, callback);
    }

}
