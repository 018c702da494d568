/*
 * Shared engine for loading and showing ads by priority. A scene's remote config gives an ordered
 * source list, and adSourceMap maps each source's platform to the manager that handles it. Load
 * chains are asynchronous: each step hands the platform a fallback callback that either reports
 * success to the caller or re-enters the same loader at the next index, until the list runs out
 * and failure is reported. Show and availability checks are synchronous recursions that take the
 * first source whose ad is ready. Initialization flags are static, so every instance shares them.
 */
package lib.android.ads.mgr;

import android.content.Context;
import android.widget.FrameLayout;

import com.bradaria.android.utils.GsonUtils;
import com.bradaria.android.utils.ThreadUtils;
import com.bradaria.android.utils.log.AppLogger;
import android.app.Activity;
import callback.InsertShownCallback;

import app.ads.AdManagerContract;
import callback.AdLoadCallback;
import callback.AdStateListener;
import config.AdConfigStore;
import config.AdFormat;
import config.AdSceneConfig;
import config.AdSourceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseAdManager {
    /**
     * Copy-on-write, so notifyListeners iterates a snapshot and listeners may register or leave
     * during a dispatch.
     */
    public final CopyOnWriteArrayList<AdStateListener> listeners = new CopyOnWriteArrayList<>();
    public static boolean initialized = false;
    public static final AtomicBoolean applovinReady = new AtomicBoolean(false);
    public static final AtomicBoolean admobReady = new AtomicBoolean(false);

    /**
     * Keyed by AdSourceConfig.platform; every chain skips a source whose platform is missing here.
     */
    public final HashMap<String, AdManagerContract> adSourceMap = new HashMap<>();
    /**
     * 根据指定广告广告场景，从云控中拿到对应的优先级
     */
    public static ArrayList<AdSourceConfig> getPriorityList(String sceneId) {
        // Builds a fresh list on each call, so a chain can keep holding it while the config
        // changes; the AdSourceConfig objects inside are the same references.
        ArrayList<AdSourceConfig> priorityKey = new ArrayList<>();
        AdSceneConfig cfg = AdConfigStore.getSceneConfig(sceneId);

        List<AdSourceConfig> sources = cfg.sources;
        // No sources yields an empty list, which makes every loader report failure and every
        // shower return false at index 0.
        if (sources == null) return priorityKey;

        priorityKey.addAll(sources);

        String arrayList = null;
        // The JSON form is only for the debug log; a serialization error leaves it null and the
        // list is still returned.
        try {
            arrayList = GsonUtils.gson.toJson(priorityKey);
        } catch (Exception e) {
            AppLogger.debugWithArgs("GsonUtils", e.getMessage());
        }
        AppLogger.debugWithArgs("AdManager getPriorityList()", arrayList);

        return priorityKey;
    }

    public final void notifyListeners(String sceneId) {
        if (!listeners.isEmpty()) {
            for (AdStateListener listener : listeners) {
                // Each listener gets its own DispatchRunnable of kind 0, which calls onEvent with
                // the scene id when the executor runs it.
                ThreadUtils.execute(new DispatchRunnable(listener, sceneId, 0));
            }
        }
    }

    /**
     * Does nothing here; AdManager overrides it, and the SDK init callbacks call it.
     */
    public void onAdsReady() {

    }

    /**
     * Returns true at the first source whose manager reports a ready interstitial. Readiness is
     * always checked for the home insert scene, using each source's adKey. Missing platforms are
     * skipped, and a null entry ends the search with false.
     */
    public final boolean hasInsertAvailable(List<AdSourceConfig> sources, int index) {
        if (sources == null || index >= sources.size()) return false;
        AdSourceConfig source = sources.get(index);
        if (source == null) return false;

        AdManagerContract manager = adSourceMap.get(source.platform);
        if (manager == null) return hasInsertAvailable(sources, index + 1);

        if (manager.isInsertReady("ad_scene_home_insert", source.adKey))
            return true;

        AppLogger.debugWithArgs("AdManager", "ad_scene_home_insert " + manager.getClass().getName() + " unavailable, try next");
        return hasInsertAvailable(sources, index + 1);
    }


    public final void loadBannerRecursive(Context context, List<AdSourceConfig> sources, String sceneId, int index, AdLoadCallback callback) {
        // 广告加载和设置
        if (sources == null || index >= sources.size()) {
            AppLogger.debugWithArgs("AdManager", sceneId + " Advertising priorities are not configured, or all priorities have been polled");
            AdManager.notifyFailure(callback);
            return;
        }
        AdSourceConfig source = sources.get(index);

        // A null entry ends the whole chain with failure rather than skipping to the next index.
        if (source == null) {
            AppLogger.errorWithArgs("AdManager", "recuLoadBanner get sourceAdId is null");
            AdManager.notifyFailure(callback);
            return;
        }
        AdManagerContract adManager = adSourceMap.get(source.platform);
        if (adManager == null) {
            // 找不到位于第 index 个优先级上的的广告源，递归处理下一个优先级
            loadBannerRecursive(context, sources, sceneId, index + 1, callback);
            return;
        }
        // The platform reports back through BannerFallbackCallback, which carries this index.
        // Example with sources [A unregistered, B, C]: index 0 is skipped and B loads; if B fails,
        // C is tried at index 2; if C fails, index 3 reaches the end and callback.onFailure runs
        // once.
        adManager.loadBanner(context, sceneId, source.adKey, new BannerFallbackCallback(this, callback, context, sources, sceneId,index));
    }

    /**
     * Same chain as loadBannerRecursive, for interstitials, stepping through
     * InsertFallbackCallback.
     */
    public final void loadInsertRecursive(Context context, List<AdSourceConfig> sources, String sceneId, int index, AdLoadCallback callback) {
        // 广告加载和设置
        if (sources == null || index >= sources.size()) {
            AppLogger.debugWithArgs("AdManager", sceneId + " Advertising priorities are not configured, or all priorities have been polled");
            AdManager.notifyFailure(callback);
            return;
        }
        AdSourceConfig source = sources.get(index);

        if (source == null) {
            AppLogger.errorWithArgs("AdManager", "recuLoadInsert get sourceAdId is null");
            AdManager.notifyFailure(callback);
            return;
        }
        AdManagerContract adManager = adSourceMap.get(source.platform);
        if (adManager == null) {
            // 找不到位于第 index 个优先级上的的广告源，递归处理下一个优先级
            loadInsertRecursive(context, sources, sceneId, index + 1, callback);
            return;
        }
        adManager.loadInsert(context, sceneId, source.adKey, new InsertFallbackCallback(this, callback, context, sources, sceneId,index));
    }

    /**
     * Same chain again for native ads, stepping through NativeFallbackCallback.
     */
    public final void loadNativeRecursive(Context context, List<AdSourceConfig> sources, String sceneId, int index, AdLoadCallback callback) {
        // 广告加载和设置
        if (sources == null || index >= sources.size()) {
            AppLogger.debugWithArgs("AdManager", sceneId + " Advertising priorities are not configured, or all priorities have been polled");
            AdManager.notifyFailure(callback);
            return;
        }
        AdSourceConfig source = sources.get(index);

        if (source == null) {
            AppLogger.errorWithArgs("AdManager", "recuLoadNative get sourceAdId is null");
            AdManager.notifyFailure(callback);
            return;
        }
        AdManagerContract adManager = adSourceMap.get(source.platform);
        if (adManager == null) {
            // 找不到位于第 index 个优先级上的的广告源，递归处理下一个优先级
            loadNativeRecursive(context, sources, sceneId, index + 1, callback);
            return;
        }
        adManager.loadNative(context, sceneId, source.adKey, new NativeFallbackCallback(this, callback, context, sources, sceneId,index));
    }

    /**
     * Synchronous: shows the banner of the first source whose manager has one ready for this scene
     * and returns true. Returns false when none is ready, a null entry is met, or the list ends.
     * Callers pass the list from getPriorityList, which is never null.
     */
    public final boolean showBannerRecursive(Activity activity, ArrayList<AdSourceConfig> sources,
                                String sceneId, int index,
                                FrameLayout adContainer, guide.TagVisibilityCallback adItemCallback) {
        // 广告加载和设置
        if (index >= sources.size()) {
            return false;
        }
        AdSourceConfig source = sources.get(index);

        if (source == null) {
            AppLogger.errorWithArgs("AdManager", "recuShowBanner get sourceAdId is null");
            return false;
        }
        AdManagerContract adManager = adSourceMap.get(source.platform);
        if (adManager == null) {
            // 找不到位于第 index 个优先级上的的广告源，递归处理下一个优先级
            return showBannerRecursive(activity, sources, sceneId, index + 1, adContainer, adItemCallback);
        }
        // A source that is not ready moves the search to the next one; no load is started here.
        if (!adManager.isBannerReady(sceneId, source.adKey)) {
            return showBannerRecursive(activity, sources, sceneId, index + 1, adContainer, adItemCallback);
        }
        adManager.showBanner(activity, sceneId, source.adKey, adContainer, adItemCallback);
        // This lookup after showing only chooses the log message; true is returned either way.
        if (adManager.getAdItem(AdFormat.Type.BANNER, sceneId, source.adKey) != null) {
            AppLogger.debugWithArgs("AdManager", "add shownAdList source = " + source.platform, sceneId);
        } else {
            AppLogger.debugWithArgs("AdManager", "add native ad to list item == null");
        }
        return true;
    }

    /**
     * Interstitial counterpart of showBannerRecursive: the first ready source shows its ad and the
     * call returns true.
     */
    public final boolean showInsertRecursive(Context mContext, ArrayList<AdSourceConfig> sources, String sceneId, int index, InsertShownCallback shortcutHandleCallback) {

        // 广告加载和设置
        if (index >= sources.size()) {
            return false;
        }
        AdSourceConfig source = sources.get(index);

        if (source == null) {
            AppLogger.errorWithArgs("AdManager", "recuShowInsert get sourceAdId is null");
            return false;
        }
        AdManagerContract adManager = adSourceMap.get(source.platform);
        if (adManager == null) {
            // 找不到位于第 index 个优先级上的的广告源，递归处理下一个优先级
            return showInsertRecursive(mContext, sources, sceneId, index + 1, shortcutHandleCallback);
        }
        if (!adManager.isInsertReady(sceneId, source.adKey)) {
            return showInsertRecursive(mContext, sources, sceneId, index + 1, shortcutHandleCallback);
        }
        adManager.showInsert(mContext, sceneId, source.adKey, shortcutHandleCallback);

        // As for banners, this lookup only affects logging.
        if (adManager.getAdItem(AdFormat.Type.INSERT, sceneId, source.adKey) != null) {
            AppLogger.debugWithArgs("AdManager","add shownAdList source = " + source.platform, sceneId);
        }else {
            AppLogger.errorWithArgs("AdManager","item is null", sceneId);
        }
        return true;
    }

    /**
     * Native counterpart of showBannerRecursive, without the post-show lookup.
     */
    public final boolean showNativeRecursive(Activity activity, ArrayList<AdSourceConfig> sources,
                                String sceneId, int index, FrameLayout adContainer,
                                guide.TagVisibilityCallback adItemCallback) {
        // 广告加载和设置
        if (index >= sources.size()) {
            return false;
        }
        AdSourceConfig source = sources.get(index);

        if (source == null) {
            AppLogger.errorWithArgs("AdManager",  "recuShowNative get sourceAdId is null");
            return false;
        }
        AdManagerContract adManager = adSourceMap.get(source.platform);
        if (adManager == null) {
            // 找不到位于第 index 个优先级上的的广告源，递归处理下一个优先级
            return showNativeRecursive(activity, sources, sceneId, index + 1, adContainer, adItemCallback);
        }
        if (!adManager.isNativeReady(sceneId, source.adKey)) {
            return showNativeRecursive(activity, sources, sceneId, index + 1, adContainer, adItemCallback);
        }
        adManager.showNative(activity, sceneId, source.adKey, adContainer, adItemCallback);
        return true;
    }
}
