package lib.android.ads.mgr;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Holds the UMP consent information for the given context. ConsentResultCallback receives the
 * FormError when the consent form is dismissed.
 */
public final class ConsentManager {
    public static ConsentManager instance;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public interface ConsentResultCallback {
        void onResult(FormError formError);
    }
}
