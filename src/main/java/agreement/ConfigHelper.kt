package agreement

import com.bradaria.android.utils.AppContext

/**
 * The web page's view of remote config: its values, and the Telegram button's action.
 */
class ConfigHelper {
    fun get(key: String): String? = RemoteConfigManager.getString(key)

    fun handleClick() = RemoteConfigHelper.openTg(AppContext.context, get("telegram_url"))
}
