package lib.android.ads.mgr;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Holds the UMP consent information (one instance, made on first use). gatherConsent updates it and
 * shows the consent form when one is required; ConsentResultCallback receives the FormError (null
 * when none) once that is done.
 */
public final class ConsentManager {
    public static ConsentManager instance;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) instance = new ConsentManager(context.getApplicationContext());
        return instance;
    }

    public void gatherConsent(Activity activity, ConsentResultCallback callback) {
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(this, callback)),
                callback::onResult);
    }

    public interface ConsentResultCallback {
        void onResult(FormError formError);
    }
}
