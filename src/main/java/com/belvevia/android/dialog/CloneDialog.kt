/*
 * Runs the cloning of each picked app in the background while showing progress and an animated
 * arc, then closes the dialog. onDialogReady starts two IO coroutines on the activity's lifecycle
 * scope. The first installs each package as a user, records successes, tracks analytics and
 * switches to Main for text updates. The second feeds a rising counter to the arc view about every
 * 16 ms and is held in loopJob. The first coroutine closes the dialog through the overridden
 * dismiss.
 */
package com.belvevia.android.dialog

import analytics.Analytics
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.activity.CloneActivity
import com.belvevia.android.base.BaseBindingDialog
import com.belvevia.android.network.model.AppInfo
import databinding.CloneBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import agreement.CloneRecords
import clone.CloneManager
import kotlin.math.abs

class CloneDialog(val activity: CloneActivity, val list: List<AppInfo>, val recommendList: List<AppInfo>) :
    BaseBindingDialog<CloneBinding>(activity, Gravity.CENTER, R.style.cloneDialogStyle) {

    internal var loopJob: Job? = null

    override fun createBinding(): CloneBinding = CloneBinding.inflate(layoutInflater, null, false)

    override fun onDialogReady() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val ms = System.currentTimeMillis()
            for (i in list.indices) {
                val appInfo = list[i]
                withContext(Dispatchers.Main) {
                    binding.progressText.text =
                        "${context.getString(R.string.cloning)}（${i + 1}/${list.size}）"
                }
                // Each pick becomes a new clone in the app's first free user slot.
                val userId = VmApplication.findFreeUserId(appInfo.pkg.packageName)
                // A record is added only when installPackageAsUser returns 1; any other return
                // value leaves CloneRecords unchanged.
                if (CloneManager.get().installPackageAsUser(userId, appInfo.pkg.packageName) == 1) {
                    CloneRecords.addRecord(userId, appInfo.pkg.packageName)
                }
                // Success is judged by the package being present in CloneRecords, not by this
                // install's return value; space_id is sent one-based, so user id 0 becomes "1".
                if (CloneRecords.indexOf(appInfo.pkg.packageName) != -1) {
                    Analytics.getInstance().track(
                        "clone_app_success",
                        mapOf(
                            "package_name" to appInfo.pkg.packageName,
                            "action" to if (recommendList.contains(appInfo)) {
                                "hot"
                            } else {
                                "select"
                            },
                            "space_id" to (userId + 1).toString()
                        )
                    )
                }
            }
            val now = System.currentTimeMillis()
            // Keep the dialog visible for at least 1.2 seconds
            val remaining = 1200 - abs(now - ms)
            if (remaining > 0) delay(remaining)
            dismiss()
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(RotateOnLayoutListener(this@CloneDialog))
        loopJob = activity.lifecycleScope.launch(Dispatchers.IO) {
            var i = 0
            delay(16L)
            while (true) {
                withContext(Dispatchers.Main) {
                    binding.arcView.setDrawArc(i)
                }
                // The counter stops at Int.MAX_VALUE rather than overflowing to a negative arc
                // value. Otherwise the loop ends only when its coroutine is cancelled.
                if (i == Int.MAX_VALUE) break
                i++
                delay(16L)
            }
        }
    }

    // The ring starts over from empty.
    internal fun resetState() {
        binding.arcView.setDrawArc(0)
    }

    override fun dismiss() {
        // Posted to Main so the IO coroutine above can call dismiss(). The loop is cancelled and
        // the page left for Home before the dialog closes.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            dismissCoroutine()
            super.dismiss()
        }
    }
}
