/*
 * Serves two kinds of click, chosen by a: 0 forwards the clicked view with the three casted slots
 * to d_2.v, and any other value toggles a checkbox row in a clone list. The Any? slots are cast on
 * every click, so slots that do not match the chosen kind throw ClassCastException only when the
 * view is tapped.
 */
package com.applovin.impl.adview.activity.b

import android.app.Activity
import android.view.View
import com.applovin.impl.sdk.n_2
import com.belvevia.android.adapter.CloneAdapter
import com.belvevia.android.network.model.AppInfo
import databinding.CheckItemBindingBase

/**
 * 点击分发器
 */
class ClickDispatcher(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (a) {
            0 -> {
                val handler = b as d_2
                val activity = c as Activity
                val sdk = d as n_2
                d_2.v(handler, activity, sdk, v)
            }

            else -> {
                val binding = b
                        as CheckItemBindingBase
                val adapter = c as
                        CloneAdapter
                val appInfo = d as
                        AppInfo
                // Flips the row's box: an item already in selectedApps becomes unchecked, and one
                // not in it becomes checked.
                val isChecked = !(adapter.selectedApps.contains(appInfo))
                binding.selectBox.isChecked = isChecked
            }
        }
    }
}
