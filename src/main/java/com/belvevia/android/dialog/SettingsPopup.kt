/*
 * Builds a focusable settings popup from a drawer layout, which outside touches can dismiss. It
 * has four entries: feedback, Telegram, privacy policy and terms. Each entry gets a handler object
 * built with this popup rather than with the listener. The listener stays null until
 * setOnPopClickListener is called.
 */
package com.belvevia.android.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.belvevia.android.R
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.ext.setDebouncedClick
import databinding.SettingsBinding

class SettingsPopup constructor(activity: HomeActivity): PopupWindow(activity) {
    lateinit var binding: SettingsBinding
    val context: Context = activity
    /**
     * Public and nullable; passing null to the setter clears it.
     */
    var listener : Listener?  = null

    interface Listener{

        fun onFeedback()
        fun onTelegram()
        fun onPrivacyPolicy()
        fun onTerms()
    }

    fun setOnPopClickListener(listener: Listener?){
        this.listener =listener
    }

    init {

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity), R.layout.layout_setting_drawer, null, false
        )
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = binding.root

        // Every entry uses the same 500 ms debounce interval, passed as a Long.
        binding.vFeedback.setDebouncedClick(500L, SettingsFeedbackClick(this))

        binding.vTelegram.setDebouncedClick(500L, SettingsTelegramClick(this))

        binding.vPrivacyPolicy.setDebouncedClick(500L, SettingsPrivacyPolicyClick(this))

        binding.vTerms.setDebouncedClick(500L, SettingsTermsClick(this))
    }

}
