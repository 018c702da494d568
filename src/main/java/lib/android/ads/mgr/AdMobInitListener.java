/*
 * Completion listener for MobileAds.initialize. It marks AdMob ready, logs each mediation
 * adapter's state, then asks the manager to check whether both SDKs are ready.
 */
package lib.android.ads.mgr;

import com.bradaria.android.utils.log.AppLogger;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    public final BaseAdManager manager;

    public AdMobInitListener(BaseAdManager mgr) {
        manager = mgr;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // Set before onAdsReady so that call sees AdMob as ready. The flag is static, so every
        // manager shares it.
        BaseAdManager.admobReady.set(true);

        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();

        for (String key : statusMap.keySet()) {
            AdapterStatus st = statusMap.get(key);

            String msg = String.format("Adapter name: %s, Description: %s, Latency: %d",
                  key, st.getDescription(), st.getLatency());
            AppLogger.infoAd(msg);
        }

        AppLogger.debugWithArgs("AdManager", "--------ADMOB SDK initialized--------");
        // The ready listener fires only if AppLovin has finished too.
        manager.onAdsReady();
    }
}
