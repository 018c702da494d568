package lib.android.ads.aditem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import callback.AdLoadCallback;
import callback.InsertShownCallback;
import com.bradaria.android.utils.log.AppLogger;
import config.AdFormat;
import config.AdSceneConfig;
import prefs.PrefsStore;

/**
 * One ad unit of one platform: loads and shows its banner, interstitial ("insert") or native ad
 * through the platform SDK. Subclasses make the SDK calls; this class holds what they share.
 */
public abstract class AdItem {
    public final AdFormat.Type format;
    public final String adId;
    public final String sceneId;

    protected AdItem(AdFormat.Type format, String adId, String sceneId) {
        this.format = format;
        this.adId = adId;
        this.sceneId = sceneId;
    }

    /** Loads a banner or native ad ahead of its show; interstitials are loaded by their scene. */
    public void preload(Context context, String scene) {
        if (format == AdFormat.Type.BANNER) loadBanner(context, null);
        else if (format == AdFormat.Type.NATIVE) loadNative(context, null);
    }

    public abstract void loadBanner(Context context, AdLoadCallback callback);

    public abstract boolean isBannerLoaded();

    public abstract void showBanner(Activity activity, FrameLayout container, guide.TagVisibilityCallback callback);

    public abstract void loadInsert(Context context, AdLoadCallback callback);

    public abstract boolean isInsertLoaded();

    /** Shows the loaded interstitial; the callback is told once it is closed. */
    public abstract void showInsert(Context context, String scene, InsertShownCallback callback);

    public abstract void loadNative(Context context, AdLoadCallback callback);

    public abstract boolean isNativeLoaded();

    public abstract void showNative(Activity activity, FrameLayout container, String scene, guide.TagVisibilityCallback callback);

    /** Records the show for the global interval (key_insert_ad_time) and the scene's own one. */
    protected static void markInsertShown(String scene) {
        long now = System.currentTimeMillis();
        PrefsStore.putLong(now, "key_insert_ad_time");
        PrefsStore.putLong(now, AdSceneConfig.showTimeKey(scene));
        AppLogger.debugWithArgs("AdManager", "insert shown", scene);
    }

    /** Puts the ad view alone in the container; the callback is told when it leaves the screen. */
    protected static void putInContainer(FrameLayout container, View adView, guide.TagVisibilityCallback callback) {
        if (adView.getParent() instanceof FrameLayout) ((FrameLayout) adView.getParent()).removeView(adView);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        if (callback == null) return;
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                callback.onDismiss();
            }
        });
    }

    protected static void report(AdLoadCallback callback, boolean loaded) {
        if (callback == null) return;
        if (loaded) callback.onSuccess();
        else callback.onFailure();
    }
}
