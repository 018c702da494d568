/*
 * Routes banner, insert and native ad requests for one ad platform. Each public call first
 * resolves an ad id, taken from the caller or from the per-scene defaults. It then hands the work
 * to an AdItem obtained from the subclass's createAdItem. Loads first check that the platform's
 * SDK is marked ready, and report failure through AdManager.notifyFailure when it is not or when
 * no id resolves. Show calls ask the matching ready check first and only log and return if it says
 * no, so a scene's item must be loaded before anything is shown.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bradaria.android.utils.AppContext;
import com.bradaria.android.utils.log.AppLogger;
import android.app.Activity;
import callback.InsertShownCallback;

import java.util.HashMap;

import callback.AdLoadCallback;
import config.AdFormat;
import lib.android.ads.activity.InsertAdHandlerActivity;
import lib.android.ads.aditem.AdItem;
import lib.android.ads.mgr.AdManager;
import lib.android.ads.mgr.BaseAdManager;

public abstract class AdManagerBase extends AdManagerContract {
    /**
     * Maps a scene name to its default ad id; each subclass constructor fills it, and it is read
     * only through resolveAdId. A scene with no entry yields null, and every caller of resolveAdId
     * treats that as no id.
     */
    public final HashMap sceneIds = new HashMap<>();

    /**
     * The returned code selects which SDK readiness flag isSdkReady reads, and showInsert passes
     * it to the handler activity as the source.
     */
    public abstract String getPlatformCode();

    // Falls back to the scene's default ad id when none is given.
    public final String resolveAdId(String scene, String adId) {
        // A null or empty adId is replaced: resolveAdId("ad_scene_home_banner", null) returns that
        // scene's mapped id. A non-empty adId is returned unchanged, even if it differs from the
        // scene's id.
        return TextUtils.isEmpty(adId) ? (String) this.sceneIds.get(scene) : adId;
    }

    /**
     * Returns null instead of building an item when neither the argument nor the scene map
     * supplies an id; unlike the load methods, it does not check SDK readiness.
     */
    @Override
    public final AdItem getAdItem(AdFormat.Type format, String scene, String adId) {
        String adId2 = resolveAdId(scene, adId);
        AppLogger.debugWithArgs("AdManager", "getRealAdItem(" + format.name() + "," + scene + "," + adId2);
        if (!TextUtils.isEmpty(adId2)) {
            return createAdItem(format, scene, adId2);
        }
        return null;
    }

    /**
     * SDK readiness is checked before the id is resolved, so with the SDK not ready the callback
     * fails even when an id exists; each failure path calls notifyFailure once and returns.
     */
    @Override
    public void loadBanner(Context context, String scene, String adId, AdLoadCallback callback) {
        if (!isSdkReady()) {
            AdManager.notifyFailure(callback);
            return;
        }
        String adId2 = resolveAdId(scene, adId);
        if (TextUtils.isEmpty(adId2)) {
            AdManager.notifyFailure(callback);
            AppLogger.debugWithArgs("AdManager", "ad id is empty，not load：" + scene);
            return;
        }
        createAdItem(AdFormat.Type.BANNER, scene, adId2).loadBanner(context, callback);
    }

    /**
     * Ready means the item for the resolved id reports a loaded banner. Every subclass here caches
     * items by ad id, so this is the same item that loadBanner loaded.
     */
    @Override
    public boolean isBannerReady(String scene, String adId) {
        String adId2 = resolveAdId(scene, adId);
        if (TextUtils.isEmpty(adId2)) {
            return false;
        }
        return createAdItem(AdFormat.Type.BANNER, scene, adId2).isBannerLoaded();
    }

    /**
     * The id is resolved again after the ready check, so the item shown is the one the check
     * inspected. When the check fails, nothing is shown and the callback is not invoked.
     */
    @Override
    public final void showBanner(Activity activity, String scene, String adId, FrameLayout container, guide.TagVisibilityCallback showCloneTagCallback) {
        if (!isBannerReady(scene, adId)) {
            AppLogger.debugWithArgs("AdManager", "Banner不可用，不去显示：" + scene);
        } else {
            createAdItem(AdFormat.Type.BANNER, scene, resolveAdId(scene, adId)).showBanner(activity, container, showCloneTagCallback);
        }
    }

    /**
     * Same order as loadBanner: SDK readiness, then the id, then the item's own load.
     */
    @Override
    public void loadInsert(Context context, String scene, String adId, AdLoadCallback callback) {
        if (!isSdkReady()) {
            AdManager.notifyFailure(callback);
            AppLogger.debugWithArgs("AdManager", "sdk not init");
            return;
        }
        String adId2 = resolveAdId(scene, adId);
        if (TextUtils.isEmpty(adId2)) {
            AdManager.notifyFailure(callback);
            AppLogger.debugWithArgs("AdManager", "ad id is empty，not load ad：" + scene);
            return;
        }
        createAdItem(AdFormat.Type.INSERT, scene, adId2).loadInsert(context, callback);
    }

    @Override
    public final boolean isInsertReady(String scene, String adId) {
        String adId2 = resolveAdId(scene, adId);
        if (TextUtils.isEmpty(adId2)) {
            return false;
        }
        return createAdItem(AdFormat.Type.INSERT, scene, adId2).isInsertLoaded();
    }

    /**
     * After the ready check, resume and shortcut scenes bypass the item and go to the handler
     * activity without the caller's Context or callback. Other scenes show through the item and
     * receive the callback.
     */
    @Override
    public final void showInsert(Context context, String scene, String adId, InsertShownCallback shortcutHandleCallback) {
        if (!isInsertReady(scene, adId)) {
            AppLogger.debugWithArgs("AdManager", "insert unEnable，not show：".concat(scene));
            return;
        }
        String adId2 = resolveAdId(scene, adId);
        // Resume and shortcut inserts are shown through a dedicated handler activity.
        if (TextUtils.equals("ad_scene_resume_insert", scene) || TextUtils.equals("ad_scene_shortcut_insert", scene)) {
            String from = getPlatformCode();
            Intent intent = new Intent(AppContext.context, InsertAdHandlerActivity.class);
            intent.putExtra("key_insert_scene", scene);
            intent.putExtra("key_insert_id", adId2);
            intent.putExtra("key_insert_source", from);
            // The activity is started from AppContext.context, not from the caller's Context, and
            // starting an activity from a non-Activity context requires this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.context.startActivity(intent);
        } else {
            createAdItem(AdFormat.Type.INSERT, scene, adId2).showInsert(context, scene, shortcutHandleCallback);
        }
    }

    /**
     * Same shape as isBannerReady, but for native; InsertOnlyAdManager overrides it to always
     * return false.
     */
    @Override
    public boolean isNativeReady(String scene, String adId) {
        String adId2 = resolveAdId(scene, adId);
        if (TextUtils.isEmpty(adId2)) {
            return false;
        }
        return createAdItem(AdFormat.Type.NATIVE, scene, adId2).isNativeLoaded();
    }

    @Override
    public void loadNative(Context context, String scene, String adId, AdLoadCallback callback) {
        if (!isSdkReady()) {
            AdManager.notifyFailure(callback);
            return;
        }
        String adId2 = resolveAdId(scene, adId);
        if (TextUtils.isEmpty(adId2)) {
            AdManager.notifyFailure(callback);
            AppLogger.debugWithArgs("AdManager", "ad id is empty，not load：" + scene);
            return;
        }
        createAdItem(AdFormat.Type.NATIVE, scene, adId2).loadNative(context, callback);
    }

    /**
     * Unlike showBanner, it also passes the scene to the item.
     */
    @Override
    public final void showNative(Activity activity, String scene, String adId, FrameLayout container, guide.TagVisibilityCallback showHotTagCallback) {
        if (!isNativeReady(scene, adId)) {
            AppLogger.debugWithArgs("AdManager", "Native not Enable，not show：" + scene);
        } else {
            createAdItem(AdFormat.Type.NATIVE, scene, resolveAdId(scene, adId)).showNative(activity, container, scene, showHotTagCallback);
        }
    }

    // Platforms 1001 and 1003 depend on the AdMob SDK, 1002 on the AppLovin SDK.
    public final boolean isSdkReady() {
        AdManager.getInstance();
        String platform = getPlatformCode();
        boolean isAdmob = TextUtils.equals(platform, "1001") || TextUtils.equals(platform, "1003");
        // Example: code "1003" reads admobReady and "1002" reads applovinReady. Any other code,
        // including null, returns false without reading either flag.
        return isAdmob ? BaseAdManager.admobReady.get() : TextUtils.equals(platform, "1002") && BaseAdManager.applovinReady.get();
    }
}
