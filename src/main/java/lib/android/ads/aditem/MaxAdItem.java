/*
 * Binds one AdItem to the AppLovin MAX SDK. The banner view and the interstitial object are
 * created once and reused across loads, while a loaded native view waits in a field until a show
 * takes it. The interstitial's single listener reads insertLoadCallback and insertShowCallback,
 * which each loadInsert and showInsert overwrite, so only the latest caller hears load results and
 * the close.
 */
package lib.android.ads.aditem;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bradaria.android.utils.log.AppLogger;

import callback.AdLoadCallback;
import callback.InsertShownCallback;
import config.AdFormat;

/** An AppLovin MAX ad unit (platform 1002). Interstitials need an Activity to load. */
public class MaxAdItem extends AdItem {
    private MaxAdView bannerView;
    private boolean bannerLoaded;
    private MaxInterstitialAd insertAd;
    private AdLoadCallback insertLoadCallback;
    private InsertShownCallback insertShowCallback;
    private MaxNativeAdView nativeView;

    public MaxAdItem(AdFormat.Type format, String adId, String sceneId) {
        super(format, adId, sceneId);
    }

    @Override
    public void loadBanner(Context context, AdLoadCallback callback) {
        // Built on the first load only; later loads reuse the view and its unit id.
        if (bannerView == null) bannerView = new MaxAdView(adId, context);
        // Replacing the listener on each load means only the latest callback hears back.
        bannerView.setListener(new Listener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                bannerLoaded = true;
                report(callback, true);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                AppLogger.errorWithArgs("AdManager", "max banner failed", adId, error.getMessage());
                report(callback, false);
            }
        });
        bannerView.loadAd();
    }

    @Override
    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    @Override
    public void showBanner(Activity activity, FrameLayout container, guide.TagVisibilityCallback callback) {
        putInContainer(container, bannerView, callback);
    }

    @Override
    public void loadInsert(Context context, AdLoadCallback callback) {
        // Readiness comes from the SDK, so an ad already waiting is reported at once without
        // another request.
        if (isInsertLoaded()) {
            report(callback, true);
            return;
        }
        // Kept in a field, not captured, because the listener below is attached only on the first
        // load and must still reach later callers' callbacks.
        insertLoadCallback = callback;
        if (insertAd == null) {
            // The cast needs an Activity on the first load; any other Context throws
            // ClassCastException.
            insertAd = new MaxInterstitialAd(adId, (Activity) context);
            insertAd.setListener(new Listener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    report(insertLoadCallback, true);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    AppLogger.errorWithArgs("AdManager", "max insert failed", adId, error.getMessage());
                    report(insertLoadCallback, false);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Runs the callback stored by the most recent showInsert once the ad is
                    // closed.
                    if (insertShowCallback != null) insertShowCallback.onComplete();
                }
            });
        }
        // On later calls this refills the same MaxInterstitialAd after an earlier show.
        insertAd.loadAd();
    }

    @Override
    public boolean isInsertLoaded() {
        return insertAd != null && insertAd.isReady();
    }

    @Override
    public void showInsert(Context context, String scene, InsertShownCallback callback) {
        // When the ad is not ready there is no show, no timestamp and no callback.
        if (!isInsertLoaded()) return;
        insertShowCallback = callback;
        markInsertShown(scene);
        // The object stays in its field, so isInsertLoaded afterwards follows the SDK's ready
        // state.
        insertAd.showAd();
    }

    @Override
    public void loadNative(Context context, AdLoadCallback callback) {
        // A native view still waiting for its show counts as loaded.
        if (nativeView != null) {
            report(callback, true);
            return;
        }
        // Each load gets a new loader, so its listener captures this call's callback directly.
        MaxNativeAdLoader loader = new MaxNativeAdLoader(adId, context);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                nativeView = view;
                report(callback, true);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                AppLogger.errorWithArgs("AdManager", "max native failed", adId, error.getMessage());
                report(callback, false);
            }
        });
        loader.loadAd();
    }

    @Override
    public boolean isNativeLoaded() {
        return nativeView != null;
    }

    @Override
    public void showNative(Activity activity, FrameLayout container, String scene, guide.TagVisibilityCallback callback) {
        MaxNativeAdView view = nativeView;
        if (view == null) return;
        // Cleared so one loaded view fills one container only; the next show needs another load.
        nativeView = null;
        putInContainer(container, view, callback);
    }

    /** The MAX listener calls this item does not act on. */
    private abstract static class Listener implements MaxAdViewAdListener {
        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
        }
    }
}
