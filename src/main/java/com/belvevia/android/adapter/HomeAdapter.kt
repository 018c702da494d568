/*
 * Binds each AppInfo to an item_home row. A debounced click reports the item, and a long-click
 * reports its position and icon view before starting a drag through itemTouchHelper. A missing
 * name or icon is computed on the IO dispatcher with the activity's package manager, cached in the
 * AppInfo, and applied on the main thread only if the holder still shows that item. Rows for one
 * hard-coded package name also pass their icon view to onIconLoaded and store it in iconView.
 */
package com.belvevia.android.adapter

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.belvevia.android.R
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.base.BaseActivity
import com.belvevia.android.ext.loadIcon
import com.belvevia.android.ext.setDebouncedClick
import com.belvevia.android.network.model.AppInfo
import databinding.ItemHomeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PrefsStore

/**
 * RecyclerView adapter for the Home activity app list.
 *
 * Responsibilities:
 * - Render each [AppInfo] item using `item_home.xml`
 * - Load app names and package icons asynchronously
 * - Delegate click, long-click, and icon callbacks to the owner
 */
class HomeAdapter(
    activity: HomeActivity,
    private val onItemLongClick: (Int, AppInfo, ImageView) -> Unit,
    private val onItemClick: (AppInfo) -> Unit,
    private val onIconLoaded: (ImageView) -> Unit
) : BaseQuickAdapter<AppInfo, BaseDataBindingHolder<ItemHomeBinding>>(R.layout.item_home) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    internal val activity: BaseActivity<*, *> = activity

    private val packageManager by lazy {
        activity.packageManager
    }

    /**
     * Assigned by the owner; while it is null, a long press still fires onItemLongClick but no
     * drag starts.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Overwritten on every bind of the matching package, so it refers to the most recently bound
     * row for that package.
     */
    var iconView: ImageView? = null

    override fun convert(holder: BaseDataBindingHolder<ItemHomeBinding>, item: AppInfo) {
        val appInfo = item
        val dataBinding = holder.dataBinding ?: return
        val isWhatsApp = appInfo.pkg.packageName == "webxxx.com.whatsapp"
        val icon = dataBinding.iconView
        if (isWhatsApp) {
            iconView = icon
            onIconLoaded.invoke(icon)
        }

        val clickView = dataBinding.clickView
        clickView.setDebouncedClick(500L) {
            onItemClick.invoke(appInfo)
        }
        clickView.setOnLongClickListener {
            // Read at press time rather than bind time, so later moves are reflected; it can be
            // RecyclerView.NO_POSITION (-1) while the holder is being removed.
            val position = holder.adapterPosition
            onItemLongClick.invoke(position, appInfo, dataBinding.iconView)
            itemTouchHelper?.startDrag(holder)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }

        dataBinding.userIdView.apply {
            text = (appInfo.userId + 1).toString()
        }

        if (appInfo.appName.isNullOrEmpty()) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // For a non-clone the name is only the label, and it stays null if pkg or
                // applicationInfo is missing.
                if (!appInfo.isClone) {
                    appInfo.appName = appInfo.pkg?.applicationInfo?.loadLabel(packageManager)
                        ?.toString()
                } else {
                    // Clones use the stored install name, or the label with the clone number appended
                    var name: String? = PrefsStore.getString(
                        "pkg_name_${appInfo.pkg?.packageName}_${appInfo.userId}",
                        "file_install_package_name"
                    )
                    // Example: a clone with userId 1, no stored name and label "Notes" becomes
                    // "Notes(2)".
                    if (name.isNullOrEmpty()) {
                        name = appInfo.pkg?.applicationInfo?.loadLabel(packageManager)
                            ?.toString()?.plus("(${appInfo.userId + 1})")
                    }
                    appInfo.appName = name
                }
                withContext(Dispatchers.Main) {
                    // the row may have been rebound to another item meanwhile
                    if (getItemOrNull(holder.adapterPosition) === appInfo) dataBinding.appNameView.text = appInfo.appName
                }
            }
        } else {
            dataBinding.appNameView.text = appInfo.appName
        }

        // Visibility is set on every bind in both branches, so a recycled row never keeps the
        // previous item's state.
        if (appInfo.isClone) {
            dataBinding.userIdView.visibility = View.VISIBLE
        } else {
            dataBinding.userIdView.visibility = View.GONE
        }

        // Load the icon
        if (appInfo.icon == null) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                appInfo.icon = try {
                    // Any failure, including the NullPointerException from a null applicationInfo,
                    // falls back to the default activity icon.
                    packageManager.getApplicationIcon(appInfo.pkg?.applicationInfo!!)
                } catch (e: Exception) {
                    packageManager.defaultActivityIcon
                }
                withContext(Dispatchers.Main) {
                    if (getItemOrNull(holder.adapterPosition) === appInfo) dataBinding.iconView.loadIcon(context, appInfo.icon)
                }
            }
        } else {
            dataBinding.iconView.loadIcon(context, appInfo.icon)
        }
    }
}
