/*
 * Binds each AppInfo to an item_clone row that shows its label, icon, user number and a checkbox.
 * The checkbox's checked state comes from selectedApps. A missing label is resolved during
 * binding, and a missing icon is fetched on the IO dispatcher from the application's package
 * manager and then set on the main thread. Both are cached in the item, and tapping anywhere on
 * the row is forwarded to the checkbox.
 */
package com.belvevia.android.adapter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.activity.CloneActivity
import com.belvevia.android.network.model.AppInfo
import databinding.ItemCloneBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CloneAdapter(
    activity: CloneActivity,
    val checkCallback: (AppInfo) -> Unit
) : BaseQuickAdapter<AppInfo, BaseDataBindingHolder<ItemCloneBinding>>(R.layout.item_clone) {

    private val activity: FragmentActivity = activity

    /**
     * Each bind reads the row's checked state from this list with contains, so matching depends on
     * AppInfo equality.
     */
    val selectedApps: MutableList<AppInfo> by lazy {
        ArrayList()
    }

    private val packageManager by lazy {
        activity.packageManager
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCloneBinding>, item: AppInfo) {
        val appInfo = item
        val binding = holder.dataBinding ?: return

        // The resolved label is written back into the item, so the lookup runs only while appName
        // is null or empty; applicationInfo is asserted non-null here.
        if (appInfo.appName.isNullOrEmpty()) {
            appInfo.appName =
                appInfo.pkg.applicationInfo!!.loadLabel(packageManager).toString()
        }
        binding.appNameView.text = appInfo.appName
        if (appInfo.icon == null) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val appPackageManager = VmApplication.instance.packageManager
                // Fall back to the default activity icon when the application icon cannot be loaded
                appInfo.icon = try {
                    appPackageManager.getApplicationIcon(appInfo.pkg?.applicationInfo!!)
                } catch (e: Exception) {
                    appPackageManager.defaultActivityIcon
                }
                withContext(Dispatchers.Main) {
                    binding.iconView.setImageDrawable(appInfo.icon)
                }
            }
        } else {
            binding.iconView.setImageDrawable(appInfo.icon)
        }
        // Shown one-based, so userId 0 displays as 1.
        binding.userIdView.text = (appInfo.userId + 1).toString()

binding.selectBox.apply {
    // Clear previous listener to prevent incorrect state from being reused
    this.setOnCheckedChangeListener(null)
    // Set the current state based on selectedApps
    this.isChecked = selectedApps.contains(appInfo)
    // Set the listener for future user interaction
    this.setOnCheckedChangeListener(CloneCheckListener(this@CloneAdapter, appInfo))
}

binding.root.setOnClickListener {
    binding.selectBox.performClick()
}
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
