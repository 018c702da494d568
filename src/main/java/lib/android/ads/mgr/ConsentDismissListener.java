/*
 * Bridges the UMP form-dismissed event to ConsentManager's result callback, then logs whether ads
 * may now be requested.
 */
package lib.android.ads.mgr;

import com.bradaria.android.utils.log.AppLogger;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager consentManager;
    public final ConsentManager.ConsentResultCallback callback;

    public ConsentDismissListener(ConsentManager manager, ConsentManager.ConsentResultCallback cb) {
        this.consentManager = manager;
        this.callback = cb;
    }

    @Override
    public void onConsentFormDismissed(FormError e) {
        // The callback runs first, so the logged canRequestAds reflects the state after it, by
        // which time a load may already have started.
        callback.onResult(e);
        AppLogger.debugWithArgs("TAG_AdMobConsentManager", "gatherConsent1: " + consentManager.consentInformation.canRequestAds());
    }
}
