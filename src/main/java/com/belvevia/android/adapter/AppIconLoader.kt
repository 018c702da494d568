/*
 * Resolves an app's icon into the item, then shows it in the row's image view on the main thread.
 */
package com.belvevia.android.adapter

import com.belvevia.android.VmApplication
import com.belvevia.android.ext.loadImage
import com.belvevia.android.network.model.AppInfo
import databinding.CloneBindingBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAppIcon(item: AppInfo, binding: CloneBindingBase, adapter: HomeAdapter) {
    item.icon = VmApplication.getInstance().packageManager.run {
        try {
            // A null pkg makes the !! throw, so the catch falls back to the default activity icon.
            getApplicationIcon(item.pkg?.applicationInfo!!)
        } catch (e: Exception) {
            defaultActivityIcon
        }
    }
    withContext(Dispatchers.Main) {
        binding.ivIcon.loadImage(adapter.context, item.icon)
    }
}
