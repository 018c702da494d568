/*
 * Binds one AdItem to the Google Mobile Ads SDK. Each format keeps its loaded object in a field:
 * the banner's AdView is built once and reused, while an interstitial or native ad is held from
 * its load callback until a show takes it. Loads report through report, so a null callback is
 * allowed.
 */
package lib.android.ads.aditem;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bradaria.android.utils.log.AppLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import callback.AdLoadCallback;
import callback.InsertShownCallback;
import config.AdFormat;

/** An AdMob ad unit (platform 1001). */
public class AdmobAdItem extends AdItem {
    private AdView bannerView;
    private boolean bannerLoaded;
    private InterstitialAd insertAd;
    private NativeAd nativeAd;

    public AdmobAdItem(AdFormat.Type format, String adId, String sceneId) {
        super(format, adId, sceneId);
    }

    @Override
    public void loadBanner(Context context, AdLoadCallback callback) {
        // The view is made on the first load only, so the unit id and size are set once and later
        // loads reuse them.
        if (bannerView == null) {
            bannerView = new AdView(context);
            bannerView.setAdUnitId(adId);
            bannerView.setAdSize(AdSize.BANNER);
        }
        // Each call replaces the listener, so only the latest caller's callback hears the result.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Nothing in this class sets it back to false, so a later failed reload leaves it
                // true.
                bannerLoaded = true;
                report(callback, true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AppLogger.errorWithArgs("AdManager", "admob banner failed", adId, error.getMessage());
                report(callback, false);
            }
        });
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    @Override
    public void showBanner(Activity activity, FrameLayout container, guide.TagVisibilityCallback callback) {
        // Needs loadBanner to have run first, since bannerView is created there.
        putInContainer(container, bannerView, callback);
    }

    @Override
    public void loadInsert(Context context, AdLoadCallback callback) {
        // An interstitial already waiting counts as a successful load, so no second request is
        // made.
        if (insertAd != null) {
            report(callback, true);
            return;
        }
        InterstitialAd.load(context, adId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                insertAd = ad;
                report(callback, true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AppLogger.errorWithArgs("AdManager", "admob insert failed", adId, error.getMessage());
                report(callback, false);
            }
        });
    }

    @Override
    public boolean isInsertLoaded() {
        return insertAd != null;
    }

    @Override
    public void showInsert(Context context, String scene, InsertShownCallback callback) {
        InterstitialAd ad = insertAd;
        // Without a loaded ad or an Activity to show over, it returns quietly and the callback is
        // never told.
        if (ad == null || !(context instanceof Activity)) return;
        // Cleared before showing, so each interstitial is shown at most once and the next
        // loadInsert fetches a fresh one.
        insertAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (callback != null) callback.onComplete();
            }
        });
        // Timestamps are written before show is called, whether or not the ad then appears.
        markInsertShown(scene);
        ad.show((Activity) context);
    }

    @Override
    public void loadNative(Context context, AdLoadCallback callback) {
        // A native ad not yet shown is reported as loaded without a new request.
        if (nativeAd != null) {
            report(callback, true);
            return;
        }
        new AdLoader.Builder(context, adId)
                .forNativeAd(ad -> {
                    nativeAd = ad;
                    report(callback, true);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AppLogger.errorWithArgs("AdManager", "admob native failed", adId, error.getMessage());
                        report(callback, false);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isNativeLoaded() {
        return nativeAd != null;
    }

    @Override
    public void showNative(Activity activity, FrameLayout container, String scene, guide.TagVisibilityCallback callback) {
        NativeAd ad = nativeAd;
        if (ad == null) return;
        // Taken out of the field so each native ad fills one container only; the next show needs
        // another load.
        nativeAd = null;
        NativeAdView view = new NativeAdView(activity);
        view.setNativeAd(ad);
        putInContainer(container, view, callback);
    }
}
