/*
 * Builds a device and app summary string once per instance and holds it in deviceInfo, and runs a
 * feedback screen whose text box and button get watchers and a click listener that are given this
 * activity. The summary is built in the initializer, before any lifecycle callback, from build
 * fields, total external storage size, real display size, locale, OS version and package version.
 * Touch dispatch hides the soft keyboard when a new gesture starts outside the focused EditText.
 * initViews wires analytics, the title bar's extra button, data binding and listeners, and
 * initObservers adds one more watcher to the same text box.
 */
package com.belvevia.android.activity

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.bradaria.android.utils.OsUtils
import com.bradaria.android.utils.log.AppLogger
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.base.BaseViewModel
import com.belvevia.android.base.BaseActivity
import com.belvevia.android.ext.setDebouncedClick
import databinding.DialogBinding
import agreement.DeviceLocale
import agreement.ConfigHelper
import agreement.RemoteConfigHelper
import analytics.Analytics
import java.util.ArrayList
import java.util.Locale

/**
 * 用户心声
 */
class FeedbackActivity : BaseActivity<BaseViewModel, DialogBinding>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var content = ""
    val imageUris = ArrayList<Any>()
    val fileUris = ArrayList<Any>()
    /**
     * Assigned once at the end of init, so it is built at construction; system services are
     * reached through the application instance rather than this activity.
     */
    val deviceInfo: String
    var versionText: String? = null

    init {
        val sb = StringBuilder()
        // Leading blank lines and a dash rule separate the user's own text from the info appended
        // below it.
        sb.append("\n\n\n\n\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\nFor fixing problem, please keep info below:\n")
        sb.append(String.format(Locale.ENGLISH, "Brand: %s", Build.BRAND)).append("\n")
        sb.append(String.format(Locale.ENGLISH, "Model: %s", Build.MODEL)).append("\n")
        // Total size of the external storage volume (block size times block count), not free
        // space; any failure leaves bytes at 0, which prints as 0B.
        val storage = kotlin.run {
            var bytes = 0L
            try {
                val path: String = Environment.getExternalStorageDirectory().path
                if (!TextUtils.isEmpty(path)) {
                    try {
                        val statFs = StatFs(path)
                        bytes = statFs.blockSizeLong * statFs.blockCountLong
                    } catch (unused: Throwable) {
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLogger.warn("SDCardUtils", e.message)
            }
            when {
                bytes < 0 -> ""
                bytes < 1024 -> bytes.toString() + "B"
                bytes < 1048576 -> String.format("%.1fKB", bytes / 1024.0f)
                bytes < 1073741824 -> String.format("%.1fMB", bytes / 1048576.0f)
                else -> String.format("%.1fGB", bytes / 1073741824.0f)
            }
        }
        sb.append(String.format(Locale.ENGLISH, "Storage: %s", storage)).append("\n")
        val app: VmApplication = VmApplication.getInstance()
        // getRealMetrics reports the full display size including system bars.
        val defaultDisplay = (app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getRealMetrics(displayMetrics)
        val height: Int = displayMetrics.heightPixels
        // Height is written first, so a portrait screen 2400 pixels tall and 1080 wide prints
        // 2400x1080.
        sb.append(String.format(Locale.ENGLISH, "Resolution: %dx%d", height, displayMetrics.widthPixels)).append("\n")
        sb.append(String.format(Locale.ENGLISH, "System Language: %s", DeviceLocale.language)).append("\n")
        sb.append(String.format(Locale.ENGLISH, "Country: %s", DeviceLocale.country)).append("\n")
        var osVersion: String? = Build.VERSION.RELEASE
        sb.append(String.format(Locale.ENGLISH, "Android Version: %s", osVersion)).append("\n")
        // On Harmony the platform name is cached in OsUtils when it is empty. Only when that name
        // is harmony is the OS version replaced by a system property read through reflection, and
        // a failed read logs and leaves the version empty.
        if (OsUtils.isHarmony()) {
            if (android.text.TextUtils.isEmpty(OsUtils.platformName)) {
                OsUtils.platformName = if (OsUtils.isHarmony()) "harmony" else "android"
            }
            if (android.text.TextUtils.equals(OsUtils.platformName, "harmony")) {
                try {
                    osVersion = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", *arrayOf<Class<*>>(String::class.java)).invoke(null, *arrayOf<Any>("hw_sc.build.platform.version")) as String?
                } catch (e: Throwable) {
                    AppLogger.errorWithArgs("SystemProperties", "get", "hw_sc.build.platform.version", e)
                    osVersion = ""
                }
            }
            // Added for every Harmony device; if the property was not read, it repeats the Android
            // release.
            sb.append(String.format(Locale.ENGLISH, "HarmonyOS Version: %s", osVersion)).append("\n")
        }
        sb.append(String.format(Locale.ENGLISH, "Channel: %s", "")).append("\n")
        val appName = VmApplication.getInstance().getString(R.string.app_name)
        var versionName = ""
        // Name and code come from two separate package lookups. A missing name becomes empty, and
        // a failed lookup leaves the code at 0.
        try {
            val context: Context = VmApplication.getInstance()
            val packageInfo: PackageInfo? = context.packageManager.getPackageInfo(context.packageName, 0)
            if (packageInfo != null) {
                versionName = packageInfo.versionName ?: ""
            }
        } catch (e: Throwable) {
            AppLogger.log(AppLogger.LogLevel.WARN, null, null, e)
        }
        var versionCode = 0
        try {
            val context: Context = VmApplication.getInstance()
            val packageInfo: PackageInfo? = context.packageManager.getPackageInfo(context.packageName, 0)
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode
            }
        } catch (e: Throwable) {
            AppLogger.log(AppLogger.LogLevel.WARN, null, null, e)
        }
        // For example, name MyApp, version 1.2.0 and code 12 give From MyApp 1.2.0(12), with no
        // trailing newline.
        sb.append(
            String.format(
                Locale.ENGLISH,
                "From %s %s(%s)",
                appName,
                versionName,
                versionCode
            )
        )
        deviceInfo = sb.toString()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN, a new gesture, can dismiss the keyboard. Other actions
        // go to the window first, then to onTouchEvent.
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (currentFocus != null) {
                // Hide the keyboard when the touch lands outside the focused EditText
                val shouldHide = if (currentFocus !is EditText) {
                    false
                } else {
                    // The focused view's top-left corner comes in window coordinates. With left 0,
                    // top 200, width 1080 and height 150, a touch at y 400 is outside and hides
                    // the keyboard. A touch exactly on an edge also counts as outside.
                    val location = intArrayOf(0, 0)
                    currentFocus.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    val height = currentFocus.height + top
                    val width = left + currentFocus.width
                    ev.x <= left.toFloat() || ev.x >= width.toFloat() || ev.y <= top.toFloat() || ev.y >= height.toFloat()
                }
                if (shouldHide) {
                    // If the lookup yields no InputMethodManager, hiding is skipped.
                    val systemService = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    val inputMethodManager =
                        if (systemService is InputMethodManager) systemService else null
                    inputMethodManager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            }
            // After any hiding, the down event is still dispatched normally, so the tap reaches
            // its target.
            super.dispatchTouchEvent(ev)
        } else if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    override fun bindLayoutId(): Int = R.layout.activity_feedback
    override fun initData() {}
    override fun initObservers() {
        // This watcher is separate from the one added in initViews, and both listen to the same
        // edit text.
        binding.editText.addTextChangedListener(ContentTextWatcher(this))
    }

    override fun initViews() {
        Analytics.get().logEvent("feedback_page_show")
        binding.title.tvTelegram.run {
            visibility = View.VISIBLE
            // Repeat clicks within 500 ms are ignored. The link is read from config each time the
            // button is clicked.
            setDebouncedClick<TextView>(500) {
                RemoteConfigHelper.openTg(this@FeedbackActivity, ConfigHelper().get("telegram_url"))
            }
        }
        // The binding variable and lifecycle owner let layout expressions observe the view model.
        binding.presenter = viewModel
        binding.lifecycleOwner = this
        binding.title.tvTitle.setText(R.string.feedback)
        binding.run {
                editText.addTextChangedListener(FeedbackTextWatcher(this@FeedbackActivity))
                button.setOnClickListener(FeedbackClickListener(this@FeedbackActivity))
            }
        }
    }
