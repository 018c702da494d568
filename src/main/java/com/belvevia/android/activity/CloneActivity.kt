/*
 * Shows two selectable lists of apps for cloning, with a running "selected/total" count in the
 * title: launcher-visible apps in rvSystem and hidden apps in a list inside its header.
 * initObservers either waits for the application's list load by registering a callback behind a
 * loading dialog, or builds the adapters at once when pending is already set. setupAdapters fills
 * both adapters and sets itemCount. After each tap, syncWhatsAppSelection uses that count and the
 * adapters' selections to refresh the title and the clone button background.
 */
package com.belvevia.android.activity

import analytics.Analytics
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.databinding.DataBindingUtil
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.adapter.CloneAdapter
import com.belvevia.android.base.BaseViewModel
import com.belvevia.android.base.BaseActivity
import com.belvevia.android.dialog.LoadingDialog
import com.belvevia.android.ext.setThrottledClickListener
import com.belvevia.android.network.model.AppInfo
import databinding.ContentListBinding
import databinding.RecommendBindingBase
import config.FeatureFlags

@SuppressLint("SetTextI18n")
class CloneActivity : BaseActivity<BaseViewModel, ContentListBinding>() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Total rows across both lists, where DEFAULT_FLAG (0) marks an empty screen; it is only ever
     * added to, in setupAdapters.
     */
    private var itemCount: Int = DEFAULT_FLAG

    /**
     * Both adapters are created lazily on first use and report item taps to syncWhatsAppSelection,
     * so a selection in either list updates the shared count.
     */
    internal val systemAdapter by lazy {
        CloneAdapter(this) {
            syncWhatsAppSelection(it)
        }
    }

    internal val recommendAdapter by lazy {
        CloneAdapter(this) {
            syncWhatsAppSelection(it)
        }
    }

    override fun bindLayoutId() = R.layout.activity_clone

    override fun initViews() {
        Analytics.getInstance().logEvent("clone_page_show")
        binding.apply {
            title.titleBar.setBackgroundColor(Color.parseColor("#F2F2F2"))
            tvClone.setThrottledClickListener(500L, CloneClickCallback(this@CloneActivity))
        }
    }

    override fun initObservers() {
        // A null pending means loadCloneList has not stored a callback yet, so this screen
        // registers its own to be invoked when the load completes and shows a loading dialog
        // meanwhile.
        if (VmApplication.getInstance().pending == null) {
            loadingDialog ?: run { loadingDialog = LoadingDialog(this) }
            loadingDialog?.show()
            VmApplication.getInstance().pending = CloneActivityLoadCallback(this)
        } else {
            setupAdapters()
        }
    }

    internal fun setupAdapters() {
        // The header is inflated without a parent and becomes systemAdapter's header, so the
        // hidden-app list and both section titles scroll above the visible apps.
        val headerBinding = DataBindingUtil.inflate<RecommendBindingBase>(
            layoutInflater, R.layout.header_clone_layout, null,
            false
        )
        systemAdapter.addHeaderView(headerBinding.root)
        binding.rvSystem.apply {
            adapter = systemAdapter
            systemAdapter.setList(VmApplication.getInstance().visibleApps)
        }
        if (VmApplication.getInstance().hiddenApps.isNotEmpty()) {
            headerBinding.rvRecommend.visibility = View.VISIBLE
            headerBinding.tvRecommend.visibility = View.VISIBLE
            headerBinding.rvRecommend.adapter = recommendAdapter
            recommendAdapter.setList(VmApplication.getInstance().hiddenApps)
            itemCount += VmApplication.getInstance().hiddenApps.size
        }
        if (VmApplication.getInstance().visibleApps.isNotEmpty()) {
            headerBinding.tvSystem.visibility = View.VISIBLE
            itemCount += VmApplication.getInstance().visibleApps.size
        }
        // With 3 hidden and 5 visible apps, itemCount is 8 and the title reads add（0/8）. With
        // neither list filled, the list is hidden and the empty image is shown.
        if (itemCount == DEFAULT_FLAG) {
            binding.title.tvTitle.text = getString(R.string.add)
            binding.rvSystem.visibility = View.GONE
            binding.icCloneEmpty.visibility = View.VISIBLE
        } else {
            binding.tvClone.visibility = View.VISIBLE
            binding.title.tvTitle.text =
                activity?.getString(R.string.add) + "（0/" + itemCount + "）"
        }
    }

    private fun syncWhatsAppSelection(info: AppInfo?) {
        info?.let {
            // Keeps every WhatsApp entry under either package name in recommendAdapter at the same
            // selection state as the tapped item, from whichever list it came.
            if (FeatureFlags.isEnabled() && (it.pkg.packageName == "com.whatsapp" || it.pkg.packageName == "webxxx.com.whatsapp")) {
                //选中主项目，需要把cloneapp那组数据选中
                val isPkgSelected = recommendAdapter.selectedApps.contains(info) || systemAdapter.selectedApps.contains(info)

                recommendAdapter.data.forEach { app ->
                    if (app.pkg.packageName == "com.whatsapp" || app.pkg.packageName == "webxxx.com.whatsapp") {
                        if (isPkgSelected) {
                            if (!recommendAdapter.selectedApps.contains(app)) {
                                recommendAdapter.selectedApps.add(app)
                            }
                        } else {
                            recommendAdapter.selectedApps.remove(app)
                        }
                    }
                }
                recommendAdapter.notifyDataSetChanged()
            }
        }

        // Selections from both adapters are counted: with 2 picked out of 8 the title reads
        // add（2/8） and the button takes the 0085ff background, going back to the white one at 0.
        val checkCount =
            recommendAdapter.selectedApps.size + systemAdapter.selectedApps.size
        binding.title.tvTitle.text =
            activity?.getString(R.string.add) + "（" + checkCount + "/" + itemCount + "）"

        if (checkCount == 0) {
            binding.tvClone.setBackgroundResource(R.drawable.bg_conor_95_white_24)
        } else {
            binding.tvClone.setBackgroundResource(R.drawable.bg_conor_72_0085ff)
        }
    }

    override fun initData() {
    }
}
