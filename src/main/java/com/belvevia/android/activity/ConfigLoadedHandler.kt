/*
 * When a remote config load reports success, it refreshes the home view model and passes the
 * whatsweb_config JSON to the download view model; a failed load changes nothing.
 */
package com.belvevia.android.activity

import org.json.JSONObject
import agreement.RemoteConfigManager

internal class ConfigLoadedHandler(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.viewModel.refresh()
            // An empty value becomes "{}" so the JSONObject constructor gets valid JSON and the
            // update still runs with an empty config.
            val jsonString = RemoteConfigManager.getString("whatsweb_config").ifEmpty { "{}" }
            val json = JSONObject(jsonString)
            activity.downloadViewModel.value.updateConfig(json)
        }
    }
}
