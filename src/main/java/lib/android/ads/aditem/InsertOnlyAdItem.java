package lib.android.ads.aditem;

import android.content.Context;

import callback.AdLoadCallback;
import config.AdFormat;

/** An AdMob ad unit that serves interstitials only (platform 1003): banner and native loads fail. */
public class InsertOnlyAdItem extends AdmobAdItem {
    public InsertOnlyAdItem(AdFormat.Type format, String adId, String sceneId) {
        super(format, adId, sceneId);
    }

    @Override
    public void loadBanner(Context context, AdLoadCallback callback) {
        report(callback, false);
    }

    @Override
    public void loadNative(Context context, AdLoadCallback callback) {
        report(callback, false);
    }
}
