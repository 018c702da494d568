/*
 * Declares what every ad manager offers for each format (banner, insert and native): load, ready
 * check and show. It also declares item lookup and item creation, keyed by scene and ad id.
 */
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import android.app.Activity;
import callback.InsertShownCallback;

import java.util.concurrent.ConcurrentHashMap;

import callback.AdLoadCallback;
import config.AdFormat;
import lib.android.ads.aditem.AdItem;

public abstract class AdManagerContract {
    /**
     * A cache shared by the subclasses, which store AdItem values under the ad id.
     * ConcurrentHashMap refuses null keys, and AdManagerBase calls createAdItem only with ids it
     * has already checked as non-empty.
     */
    public final ConcurrentHashMap adCache = new ConcurrentHashMap<>();

    /**
     * Each implementation here returns the cached item for adId, or builds one and caches it.
     */
    public abstract AdItem createAdItem(AdFormat.Type format, String sceneId, String adId);

    public abstract AdItem getAdItem(AdFormat.Type format, String sceneId, String adId);

    public abstract void loadBanner(Context activity, String sceneId, String adId, AdLoadCallback callback);

    public abstract boolean isBannerReady(String sceneId, String adId);

    public abstract void showBanner(Activity acitivity, String sceneId, String adId, FrameLayout container, guide.TagVisibilityCallback listener);
    
    public abstract void loadInsert(Context context, String sceneId, String adId, AdLoadCallback callback);

    public abstract boolean isInsertReady(String sceneId, String adId);

    public abstract void showInsert(Context context, String sceneId, String adId, InsertShownCallback listener);

    public abstract void loadNative(Context context, String sceneId, String adId, AdLoadCallback callback);

    public abstract boolean isNativeReady(String sceneId, String adId);
    
    public abstract void showNative(Activity activity, String sceneId, String adId, FrameLayout container, guide.TagVisibilityCallback listener);

}
