package com.belvevia.android.adapter

import android.widget.CompoundButton
import com.belvevia.android.network.model.AppInfo

/**
 * A row's checkbox: puts the item in the adapter's selectedApps or takes it out, then tells the
 * page through checkCallback.
 */
internal class CloneCheckListener(private val adapter: CloneAdapter, private val item: AppInfo) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            if (!adapter.selectedApps.contains(item)) adapter.selectedApps.add(item)
        } else {
            adapter.selectedApps.remove(item)
        }
        adapter.checkCallback(item)
    }
}
