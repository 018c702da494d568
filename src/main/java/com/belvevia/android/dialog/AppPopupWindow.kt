/*
 * Shows a small action popup for one app tile with create-shortcut, force-stop, add, rename and
 * uninstall entries. Every entry dismisses the popup and then calls the matching
 * PopupActionListener method, so a listener must be set through setOnPopClickListener before any
 * tap does more than close the popup. A tap on the root view only closes it. For cloned apps the
 * constructor relabels uninstall and shows the force-stop label when a hidden-API query reports
 * the app running; other apps have the rename label hidden.
 */
package com.belvevia.android.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.belvevia.android.R
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.ext.setSafeClickListener
import com.belvevia.android.network.model.AppInfo
import clone.CloneManager
import databinding.AppPopupBinding
import hiddenapi.HiddenApiInvoker

/**
 * position (the tile's place in the list) is passed back unchanged through onRename.
 */
class AppPopupWindow(context: HomeActivity, internal val position: Int, appInfo: AppInfo) : PopupWindow(context) {

    private lateinit var binding: AppPopupBinding
    val context: Context = context
    var popupHeight = 0
    /**
     * Null by default; while it stays null, every entry only dismisses the popup.
     */
    internal var popClickListener: PopupActionListener? = null
    var popupWidth = 0

    init {
        // Inflated without a parent view; it is attached when it becomes the content view below.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.app_popup_window, null, false)

        // 设置 PopupWindow 的属性
        this.setOutsideTouchable(true)
        this.setFocusable(true)
        // A non-null background lets outside touches and back presses dismiss the popup on older
        // platform versions.
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        this.setContentView(binding.getRoot())

        binding.root.setSafeClickListener(500) {
            dismiss()
        }

        binding.vCreateShortcut.setSafeClickListener(500) {
            dismiss()
            popClickListener?.onCreateShortcut()
        }

        binding.vForceStop.setSafeClickListener(500) {
            dismiss()
            popClickListener?.onForceStop()
        }

        binding.vUninstall.setSafeClickListener(500) {
            dismiss()
            popClickListener?.onUninstall()
        }

        binding.vRename.setSafeClickListener(500) {
            dismiss()
            popClickListener?.onRename(position)
        }

        if (appInfo.isClone) {
            CloneManager.getInstance()
            // The package name and userId of the clone are passed in. The app counts as running
            // only when the call returns Boolean true; null or any non-Boolean result falls back
            // to false through the safe cast and the elvis.
            val isRunning = HiddenApiInvoker.call(
                29, arrayOf<Any?>(appInfo.pkg.packageName, appInfo.userId)
            ) as? Boolean ?: false
            if (isRunning) {
                binding.tvForceStop.visibility = View.VISIBLE
            }
            binding.tvUninstall.text = context.getString(R.string.uninstall)
        }
        binding.vAdd.setSafeClickListener(500) {
            dismiss()
            popClickListener?.onAdd()
        }

        if (!appInfo.isClone) {
            binding.tvRename.visibility = View.GONE
        }
    }

    fun setOnPopClickListener(listener: PopupActionListener?) {
        popClickListener = listener
    }

    /**
     * Each callback fires after dismiss. Only onRename receives data, and that data is the
     * constructor's position.
     */
    interface PopupActionListener {
        fun onCreateShortcut()
        fun onForceStop()
        fun onAdd()
        fun onRename(position: Int)
        fun onUninstall()
    }
}
