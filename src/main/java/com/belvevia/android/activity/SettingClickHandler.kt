/*
 * Shows the settings popup anchored under the settings icon, sends its item clicks to a
 * MoreOptionsListener for this activity, and logs a home_more_click event.
 */
package com.belvevia.android.activity

import android.view.View
import com.bradaria.android.utils.DensityUtils
import com.belvevia.android.dialog.SettingsPopup
import analytics.Analytics

internal class SettingClickHandler(private val activity: HomeActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val settingIcon = activity.binding.icSetting
        val popup = SettingsPopup(activity).apply {
            setOnPopClickListener(MoreOptionsListener(activity))
        }
        popup.run {
            val ctx = popup.context
            // The x offset of -115 dp moves the popup left of the icon, and the y offset moves it
            // 7 dp below it, both converted to pixels for this screen.
            showAsDropDown(settingIcon, -DensityUtils.dpToPx(ctx, 115f), 0 + DensityUtils.dpToPx(ctx, 7f))
        }
        Analytics.getInstance().logEvent("home_more_click")
    }
}
