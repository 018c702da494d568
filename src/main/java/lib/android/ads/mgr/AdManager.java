/*
 * Singleton front end that decides whether a scene may load or show an ad and, if so, walks that
 * scene's configured source list through the recursive loaders and showers inherited from
 * BaseAdManager. Public entry points run the AdPolicy gates first. For loads, withConsent then
 * makes sure UMP consent allows requests before the chain starts. initSdk starts AppLovin and
 * AdMob; each completion sets its static ready flag and calls onAdsReady, which marks
 * initialization and informs readyListener once both flags are true. Home banner and native loads
 * report success to the registered AdStateListeners through HomeBannerCallback and
 * HomeNativeCallback.
 */
package lib.android.ads.mgr;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import callback.InsertShownCallback;
import com.google.android.gms.ads.MobileAds;

import app.ads.AdManagerBase;
import callback.AdLoadCallback;
import callback.AdReadyListener;
import config.AdConfigStore;
import config.AdFormat;
import config.AdSceneConfig;
import config.AdSourceConfig;
import com.bradaria.android.utils.log.AppLogger;
import lib.android.ads.aditem.AdItem;

import java.util.ArrayList;

public class AdManager extends BaseAdManager {
    /**
     * Read without the lock in getInstance; volatile makes the fully built instance visible to
     * threads that skip the synchronized block.
     */
    public static volatile AdManager instance;
    public static boolean initialized2 = false;
    public int retryCount = 0;
    public AdReadyListener readyListener;
    /** Where the clone now running was opened from (1 = home); VappStateReceiver reads it. */
    public int launchVappFrom = 0;

    public static AdManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // The second null check under the lock keeps two racing first callers from each
            // creating an instance.
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
                return instance;
            }
        }
    }

    /**
     * Gates the home interstitial scene only. Returns false inside the global interval after the
     * last interstitial or inside that scene's own show interval, and otherwise returns the
     * scene's enabled flag. Unlike isAdAllowed, it does not check the new-user windows.
     */
    public static boolean isInsertAllowed() {
        String sceneId = "ad_scene_home_insert";
        AdSceneConfig cfg = AdConfigStore.getSceneConfig(sceneId);
        if (AdPolicy.isInsertIntervalActive()) {
            AdPolicy.logBlocked(sceneId, "在全局时间展示间隔内");
            return false;
        }
        if (cfg.isShowIntervalActive(sceneId)) {
            AdPolicy.logBlocked(sceneId, "自身广告显示间隔内");
            return false;
        }
        return cfg.enabled;
    }

    @Override
    public final void onAdsReady() {
        // Both SDK completion callbacks call this. It acts only on a call made after both static
        // flags are set, so whichever SDK finishes last triggers readyListener.
        if (applovinReady.get() && admobReady.get()) {
            initialized = true;
            if (readyListener != null) {
                readyListener.onReady();
            }
        }
    }

    public void loadInsert(Context context, String sceneId, AdLoadCallback callback) {
        // A blocked scene returns without calling callback, so the caller gets neither success nor
        // failure.
        if (!AdPolicy.isAdAllowed(sceneId)) {
            return;
        }

        ArrayList<AdSourceConfig> priorityListX = getPriorityList(sceneId);
        // The list is fetched once, before consent, and the same list is reused by every fallback
        // step of the chain.
        withConsent(context, callback, () -> loadInsertRecursive(context, priorityListX, sceneId, 0, callback));
    }

    /**
     * Runs the load once ads may be requested under UMP consent. Without an answer yet, consent is
     * asked through the activity first; without consent (or an activity to ask in) the load fails.
     */
    private void withConsent(Context context, AdLoadCallback callback, Runnable load) {
        ConsentManager consent = ConsentManager.getInstance(context);
        if (consent.consentInformation.canRequestAds()) {
            load.run();
        } else if (context instanceof Activity) {
            consent.gatherConsent((Activity) context, error -> {
                // The FormError is not inspected; canRequestAds decides, so a dismissed form that
                // leaves consent missing ends in failure.
                if (consent.consentInformation.canRequestAds()) load.run();
                else notifyFailure(callback);
            });
        } else {
            notifyFailure(callback);
        }
    }

    public static void notifySuccess(AdLoadCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    public static void notifyFailure(AdLoadCallback callback) {
        if (callback != null) callback.onFailure();
    }

    /**
     * Unlike the load chains, this goes through every source rather than stopping at the first
     * that works. Each source with a registered manager and a resolvable ad id gets an AdItem.
     * Sources with no manager are skipped silently, and an empty id is logged and skipped.
     */
    public void preloadAds(Context context, String sceneId, AdFormat.Type type) {
        // 遍历优先级列表来源并处理广告
        for (AdSourceConfig source : getPriorityList(sceneId)) {
            AdManagerBase adManager = (AdManagerBase) adSourceMap.get(source.platform);
            if (adManager == null) continue;
            String adUnitId = adManager.resolveAdId(sceneId, source.adKey);
            if (TextUtils.isEmpty(adUnitId)) {
                AppLogger.errorWithArgs("AdManager", sceneId.concat(" Ad Id is null or empty, Please check it!"));
                continue;
            }
            AdItem adItem = adManager.createAdItem(type, sceneId, adUnitId);
            // Only native and banner items are preloaded here; an INSERT item is created but not
            // loaded.
            switch (type) {
                case NATIVE:
                case BANNER:
                    adItem.preload(context, sceneId);
                    break;
                case INSERT:
                    break;
            }
        }
    }

    public void initSdk(Context mContext) {
        // initialized is set before either SDK finishes, so a second call returns at once even
        // while the first is still initializing; onAdsReady sets it again later.
        if (initialized) return;
        initialized = true;
        AppLogger.debugWithArgs("AdManager", "----------Applovin SDK init----------");
        // Set before initializeSdk, so the provider is in place when initialization starts.
        AppLovinSdk.getInstance(mContext).setMediationProvider("max");
        AppLovinSdk.initializeSdk(mContext, configuration -> {
            applovinReady.set(true);
            AppLogger.debugWithArgs("AdManager", "----------Applovin SDK initialized----------");
            onAdsReady();
        });

        AppLogger.debugWithArgs("AdManager", "--------ADMOB SDK init-------");

        // AdMobInitListener sets admobReady and calls back into onAdsReady when AdMob finishes.
        MobileAds.initialize(mContext, new AdMobInitListener(this));

    }
    public void loadHomeBanner(Context mContext) {
        // A blocked scene returns without any callback, as in loadInsert.
        if (!AdPolicy.isAdAllowedForScene("ad_scene_home_banner")) {
            return;
        }
        String sceneId = "ad_scene_home_banner";
        // HomeBannerCallback notifies the state listeners on success and ignores failure.
        AdLoadCallback callback = new HomeBannerCallback(this);
        ArrayList<AdSourceConfig> priorityListX = getPriorityList("ad_scene_home_banner");
        withConsent(mContext, callback, () -> loadBannerRecursive(mContext, priorityListX, sceneId, 0, callback));
    }
    public void loadHomeNative(Context mContext) {
        if (!AdPolicy.isAdAllowedForScene("ad_scene_home_native")) {
            return;
        }
        ArrayList<AdSourceConfig> priorityListX = getPriorityList("ad_scene_home_native");

        AdLoadCallback callback = new HomeNativeCallback(this);
        withConsent(mContext, callback, () -> loadNativeRecursive(mContext, priorityListX, "ad_scene_home_native", 0, callback));
    }


    /**
     * Returns false when policy blocks the scene or when no source in the list is ready, and true
     * once a ready source's showInsert has been called. Checks run in order: scene allowed
     * (new-user windows and enabled flag), then the global interstitial interval, then the scene's
     * own show interval.
     */
    public boolean showInsert(Context mContext, String sceneId, InsertShownCallback shortcutHandleCallback) {
        boolean canShow = false;
        if (AdPolicy.isAdAllowed(sceneId)) {
            if (AdPolicy.isInsertIntervalActive()) {
                AdPolicy.logBlocked(sceneId, "在全局时间展示间隔内");
            } else {
                AdSceneConfig cfg = AdConfigStore.getSceneConfig(sceneId);
                if (cfg.isShowIntervalActive(sceneId)) {
                    AdPolicy.logBlocked(sceneId, "自身广告显示间隔内");
                } else {
                    canShow = true;
                }
            }
        }

        if (!canShow) {
            return false;
        }

        ArrayList<AdSourceConfig> priorityListX = getPriorityList(sceneId);

        // shortcutHandleCallback is handed only to the source that shows; nothing calls it when
        // this returns false.
        return showInsertRecursive(mContext, priorityListX, sceneId, 0, shortcutHandleCallback);

    }
}
