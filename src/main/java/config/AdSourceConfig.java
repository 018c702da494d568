package config;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a scene's priority list: the platform code ("1001" AdMob, "1002" AppLovin MAX,
 * "1003" AdMob interstitials only) and an optional ad unit id that overrides the platform default.
 */
public final class AdSourceConfig {
    @SerializedName("platform")
    public String platform;
    @SerializedName("ad_key")
    public String adKey;

    public AdSourceConfig(String platform, String adKey) {
        this.platform = platform;
        this.adKey = adKey;
    }
}
