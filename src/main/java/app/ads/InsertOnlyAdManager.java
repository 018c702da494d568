/*
 * Manager with platform code 1003, which reads the AdMob readiness flag, that serves insert ads
 * only. It maps only the four insert scenes and overrides the banner and native loads to fail and
 * their ready checks to report false.
 */
package app.ads;

import android.content.Context;

import callback.AdLoadCallback;
import config.AdFormat;
import lib.android.ads.aditem.AdItem;
import lib.android.ads.aditem.InsertOnlyAdItem;
import lib.android.ads.mgr.AdManager;

public class InsertOnlyAdManager extends AdManagerBase {
    public InsertOnlyAdManager() {
        sceneIds.put("ad_scene_home_insert", "YOUR_ADMOB_INSERT_ONLY_UNIT_ID");
        sceneIds.put("ad_scene_resume_insert", "YOUR_ADMOB_INSERT_ONLY_UNIT_ID");
        sceneIds.put("ad_scene_vapp_insert", "YOUR_ADMOB_INSERT_ONLY_UNIT_ID");
        sceneIds.put("ad_scene_shortcut_insert", "YOUR_ADMOB_INSERT_ONLY_UNIT_ID");
    }

    @Override
    public final String getPlatformCode() {
        return "1003";
    }

    @Override
    public final AdItem createAdItem(AdFormat.Type format, String sceneId, String adId) {
        // Same per-ad-id caching as the other managers, building InsertOnlyAdItem on a miss.
        AdItem adItem = (AdItem) adCache.get(adId);
        if (adItem == null) {
            adItem = new InsertOnlyAdItem(format, adId, sceneId);
            adCache.put(adId, adItem);
        }
        return adItem;
    }

    /**
     * Always false, so the inherited showBanner, which asks this first, never shows a banner.
     */
    @Override
    public final boolean isBannerReady(String sceneId, String adId) {
        return false;
    }

    @Override
    public final void loadBanner(Context activity, String sceneId, String adId, AdLoadCallback callback) {
        // Fails at once, skipping the SDK and id checks of the inherited load.
        AdManager.notifyFailure(callback);
    }

    /**
     * Always false, so the inherited showNative never shows anything.
     */
    @Override
    public final boolean isNativeReady(String sceneId, String adId) {
        return false;
    }

    @Override
    public final void loadNative(Context context, String sceneId, String adId, AdLoadCallback callback) {
        // Fails at once, like loadBanner here.
        AdManager.notifyFailure(callback);
    }
}
