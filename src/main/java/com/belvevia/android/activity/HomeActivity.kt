package com.belvevia.android.activity

import agreement.CloneRecords
import agreement.RemoteConfigHelper
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import clone.CloneManager
import clone.PackageMonitor.InstalledAppData
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.adapter.HomeAdapter
import com.belvevia.android.base.BaseActivity
import com.belvevia.android.dialog.AppPopupWindow
import com.belvevia.android.dialog.WhatsAppRecommendDialog
import com.belvevia.android.ext.setDebouncedClick
import com.belvevia.android.network.model.AppInfo
import com.belvevia.android.shortcut.ShortcutManager
import config.FeatureFlags
import databinding.MainBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.android.ads.mgr.AdManager
import manager.CallbackManager
import prefs.PrefsStore
import java.util.Collections

/**
 * The home page: the clones (HomeViewModel), "+" to the clone list, the settings popup, a tile's
 * long-press menu and drag to reorder, the home banner and native ads, the first-launch mask.
 */
class HomeActivity : BaseActivity<HomeViewModel, MainBinding>() {
    lateinit var adapter: HomeAdapter
    val downloadViewModel = lazy { ViewModelProvider(this)[DownloadViewModel::class.java] }
    internal lateinit var emptyView: View
    var itemPopup: PopupWindow? = null
    var webDialog: WhatsAppRecommendDialog? = null
    lateinit var mStartItem: AppInfo
    val shortcutManager = ShortcutManager()
    val context: Context? get() = this
    private val adSceneListener = AdSceneListener(this)
    private val removedHandler = PackageRemovedHandler(this)
    private val engineCallback = object : CallbackManager.Callback {
        override fun onInstallResult(data: InstalledAppData) {
            lifecycleScope.launch(Dispatchers.IO) { packageInstalledCoroutine(data, this@HomeActivity) }
        }

        override fun onUninstallResult(data: InstalledAppData) {
            lifecycleScope.launch(Dispatchers.Main) { removePackage(data) }
        }
    }

    override fun bindLayoutId(): Int = R.layout.activity_home

    override fun initViews() {
        adapter = HomeAdapter(this, ::onItemLongClick, ::onItemClick) { showCloneTip(it, this) }
        binding.rvContent.layoutManager = GridLayoutManager(this, 4)
        binding.rvContent.adapter = adapter
        // with no clone, the empty picture shows over the list (the adapter's own empty view would
        // need a data-binding layout)
        emptyView = ImageView(this).apply { setImageResource(R.drawable.ic_clone_empty) }
        (binding.root as ViewGroup).addView(emptyView, 0, ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            topToTop = R.id.rvContent; bottomToBottom = R.id.rvContent; startToStart = PARENT_ID; endToEnd = PARENT_ID
        })
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
        ) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                moveApp(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun clearView(rv: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(rv, viewHolder)
                saveInstallOrder()
            }
        })
        touchHelper.attachToRecyclerView(binding.rvContent)
        adapter.itemTouchHelper = touchHelper
        binding.ivClone.setDebouncedClick(500L, CloneClickHandler(this))
        binding.icSetting.setDebouncedClick(500L, SettingClickHandler(this))
        if (PrefsStore.getBoolean("is_first_launch", true)) showMask()
    }

    override fun initObservers() {
        viewModel.apps.observe(this, DialogObserver(this))
        AdManager.getInstance().listeners.add(adSceneListener)
        VmApplication.getInstance().listeners[this] = removedHandler
        CallbackManager.getInstance().callbacks.add(engineCallback)
    }

    override fun initData() {
        RemoteConfigHelper.fetchConfig(ConfigLoadedHandler(this))
        AdManager.getInstance().loadHomeBanner(this)
        AdManager.getInstance().loadHomeNative(this)
    }

    // clones added on other pages (the clone list, a launch) show on return
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onDestroy() {
        AdManager.getInstance().listeners.remove(adSceneListener)
        VmApplication.getInstance().listeners.remove(this)
        CallbackManager.getInstance().callbacks.remove(engineCallback)
        super.onDestroy()
    }

    /** Moves a tile while it is dragged; the order is saved when the drag ends. */
    fun moveApp(from: Int, to: Int) {
        if (from < 0 || to < 0 || from >= adapter.data.size || to >= adapter.data.size) return
        itemPopup?.dismiss()
        Collections.swap(adapter.data, from, to)
        adapter.notifyItemMoved(from, to)
    }

    private fun showMask() {
        binding.maskView.visibility = View.VISIBLE
        binding.maskView.setOnClickListener { CloseMaskViewFunction(this)() }
    }

    private fun onItemClick(info: AppInfo) {
        mStartItem = info
        // WhatsApp first offers its Whats Web clone when it is switched on, unless the user asked not to be reminded
        if (info.pkg.packageName == "com.whatsapp" && FeatureFlags.isEnabled() && !PrefsStore.getBoolean("key_whats_web_recommend_not_remind", false)) {
            webDialog = WhatsAppRecommendDialog(this).apply {
                setListener(RecommendDialogListener(this@HomeActivity))
                show()
            }
        } else {
            ShortcutHandleActivity.startShortcut(this, info.userId, info.pkg.packageName, info.appName)
        }
    }

    private fun onItemLongClick(position: Int, info: AppInfo, icon: ImageView) {
        itemPopup = AppPopupWindow(this, position, info).apply {
            setOnPopClickListener(ItemMenuListener(info, this@HomeActivity, icon))
            setOnDismissListener(DismissPopupListener(this@HomeActivity))
            showAsDropDown(icon)
        }
    }

    /** Shows the view model's list (the adapter holds that very list) and the clones the app knows. */
    fun refreshAppList() {
        adapter.setNewInstance(viewModel.list)
        // the same list with new content: setNewInstance alone does not redraw it
        adapter.notifyDataSetChanged()
        VmApplication.getInstance().pendingList = ArrayList(adapter.data.filter { it.isClone })
        emptyView.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    /** After a tile changed: the clones the app knows and the saved order follow the list. */
    fun refreshAppsAsync() {
        lifecycleScope.launch(Dispatchers.Main) {
            VmApplication.getInstance().pendingList = ArrayList(adapter.data.filter { it.isClone })
            emptyView.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
            saveInstallOrder()
        }
    }

    /** Keeps the clone records in step with the engine's result for that user. */
    fun updateInstalledUserId(data: InstalledAppData) {
        if (data.packageName == "webxxx.com.whatsapp") return
        if (CloneManager.getInstance().isAppInstalled(data.userId, data.packageName)) {
            CloneRecords.addRecord(data.userId, data.packageName)
        } else {
            CloneRecords.removeRecord(data.userId, data.packageName)
        }
    }

    companion object {
        @JvmStatic
        fun updateInstalledUserId(activity: HomeActivity, data: InstalledAppData) = activity.updateInstalledUserId(data)

        /** Drops a deleted tile with its record and stored name, and saves the order without it. */
        @JvmStatic
        fun clearAppCache(model: AppInfo, activity: HomeActivity) {
            activity.adapter.remove(model)
            val pkg = model.pkg?.packageName ?: return
            CloneRecords.removeRecord(model.userId, pkg)
            activity.getSharedPreferences("file_install_package_name", Context.MODE_PRIVATE)
                .edit(commit = true) { remove("pkg_name_${pkg}_${model.userId}") }
            activity.refreshAppsAsync()
        }

        /** The first-launch guide, over the tile it points at. */
        @JvmStatic
        fun showCloneTip(icon: ImageView, activity: HomeActivity) {
            if (PrefsStore.getBoolean("is_first_launch", true)) activity.showMask()
        }
    }

    object Starter {
        @JvmStatic
        fun start(context: Context, from: String?) {
            context.startActivity(Intent(context, HomeActivity::class.java).putExtra("main_from", from))
        }
    }
}
