package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.belvevia.android.activity.HomeActivity;
import com.belvevia.android.activity.ShortcutHandleCallback;
import com.belvevia.android.activity.ShowCloneTagCallback;
import com.belvevia.android.activity.ShowHotTagCallback;

import java.util.concurrent.ConcurrentHashMap;

import adcallbacks.AdLoadCallback;
import adformats.AdDefinitions;
import lib.android.ads.aditem.AdItem;

/**
 * Operations every platform manager implements; adCache holds AdItem instances that
 * implementations reuse per ad id.
 */
public abstract class AdManagerContract {
    public final ConcurrentHashMap adCache = new ConcurrentHashMap<>();

    /**
     * Implementations may return a previously cached item rather than a new one.
     */
    public abstract AdItem createAdItem(AdDefinitions.AdFormat format, String sceneId, String adId);

    /**
     * AdManagerBase returns null here when no ad id can be resolved for the scene.
     */
    public abstract AdItem getAdItem(AdDefinitions.AdFormat format, String sceneId, String adId);

    public abstract void loadBanner(Context activity, String sceneId, String adId, AdLoadCallback callback);

    public abstract boolean isBannerReady(String sceneId, String adId);

    public abstract void showBanner(HomeActivity acitivity, String sceneId, String adId, FrameLayout container, ShowCloneTagCallback listener);
    
    public abstract void loadInsert(Context context, String sceneId, String adId, AdLoadCallback callback);

    public abstract boolean isInsertReady(String sceneId, String adId);

    public abstract void showInsert(Context context, String sceneId, String adId, ShortcutHandleCallback listener);

    public abstract void loadNative(Context context, String sceneId, String adId, AdLoadCallback callback);

    public abstract boolean isNativeReady(String sceneId, String adId);
    
    public abstract void showNative(HomeActivity activity, String sceneId, String adId, FrameLayout container, ShowHotTagCallback listener);

}
