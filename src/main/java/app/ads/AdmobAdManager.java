/*
 * AdMob manager with platform code 1001; it maps all six scenes to ad ids and caches one
 * AdmobAdItem per ad id.
 */
package app.ads;

import config.AdFormat;
import lib.android.ads.aditem.AdItem;
import lib.android.ads.aditem.AdmobAdItem;

public class AdmobAdManager extends AdManagerBase {
    public AdmobAdManager() {
        // The four insert scenes share one id, so they share one cached item, built with the
        // sceneId of whichever scene asked for it first.
        sceneIds.put("ad_scene_home_banner", "YOUR_ADMOB_BANNER_UNIT_ID");
        sceneIds.put("ad_scene_home_native", "YOUR_ADMOB_NATIVE_UNIT_ID");
        sceneIds.put("ad_scene_home_insert", "YOUR_ADMOB_INSERT_UNIT_ID");
        sceneIds.put("ad_scene_resume_insert", "YOUR_ADMOB_INSERT_UNIT_ID");
        sceneIds.put("ad_scene_vapp_insert", "YOUR_ADMOB_INSERT_UNIT_ID");
        sceneIds.put("ad_scene_shortcut_insert", "YOUR_ADMOB_INSERT_UNIT_ID");
    }

    @Override
    public final String getPlatformCode() {
        return "1001";
    }

    @Override
    public final AdItem createAdItem(AdFormat.Type format, String sceneId, String adId) {
        // A cache hit returns the existing item even when format or sceneId differ from the call
        // that created it.
        AdItem adItem = (AdItem) adCache.get(adId);
        if (adItem == null) {
            adItem = new AdmobAdItem(format, adId, sceneId);
            adCache.put(adId, adItem);
        }
        return adItem;
    }

}
