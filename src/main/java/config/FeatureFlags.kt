package config

import agreement.RemoteConfigManager

/**
 * The Whats Web feature (linked WhatsApp selection, ban tips), switched on by remote config.
 */
object FeatureFlags {
    @JvmStatic
    fun isEnabled(): Boolean = RemoteConfigManager.getString("whatsweb_enable").toBoolean()
}
