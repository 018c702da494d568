/*
 * Opens a cloned app from a shortcut or home-screen entry and shows a splash with its icon and a
 * status text while the clone is installed, updated or launched for the user id in the intent.
 * initViews loads two insert ads and tries to show one; showAdFlag records the outcome and is read
 * by onPause and onResume, so the launch work starts in onResume only once that flag is false.
 * initObservers puts two entries into the application's shared listener map, and onDestroy removes
 * them by the same keys. launchFailed sends an error to every Listener in that map, including this
 * activity's own, which shows a toast and finishes. The companion builds the launch intent and
 * blocks 32-bit apps behind the plugin check.
 */
package com.belvevia.android.activity

import analytics.Analytics
import analytics.AppOpenTracker
import app.android.webscan.web.BaseScanWebActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Process
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import clone.CloneManager
import com.bradaria.android.utils.log.AppLogger
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.base.BaseViewModel
import com.belvevia.android.base.BaseActivity
import com.belvevia.android.dialog.PluginInstallDialog
import databinding.StateBindingBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.android.ads.mgr.AdManager
import agreement.AppListUtils
import agreement.CloneRecords
import agreement.RemoteConfigHelper
import web.WebCloneManager

class ShortcutHandleActivity : BaseActivity<BaseViewModel, StateBindingBase>() {
    private val appName by lazy { intent.getStringExtra(EXTRA_NAME) }
    /**
     * A missing extra becomes "", so the package comparisons below never see null.
     */
    internal val pkgName by lazy { intent.getStringExtra(EXTRA_PACKAGE)?:"" }
    /**
     * A missing extra falls back to user id 0.
     */
    internal val userId by lazy { intent.getIntExtra(EXTRA_USER_ID, 0) }
    private var installed = false
    internal val isMainVa by lazy { intent.getBooleanExtra(EXTRA_IS_MAIN_VA,false) }
    /**
     * Null until initViews runs, true while an insert ad was shown, false otherwise; onResume
     * starts the launch only on false, so null and true both skip it.
     */
    @JvmField var showAdFlag :Boolean ?=null
    private val SPLASH_DELAY = 800L

    override fun bindLayoutId(): Int {
        return R.layout.activity_shortcut_handle
    }

    override fun initData() {

    }

    override fun initViews() {
        AdManager.getInstance().loadInsert(this, "ad_scene_resume_insert",null)
        AdManager.getInstance().loadInsert(this, "ad_scene_shortcut_insert",null)
        // A network's insert scenes share its one insert unit, so the loads above ready the vapp
        // scene's item too; isMainVa picks which scene is shown.
        val show = AdManager.getInstance().showInsert(this, if(isMainVa) "ad_scene_vapp_insert" else "ad_scene_shortcut_insert", ShortcutHandleCallback(this))
        // When the ad shows, ShortcutHandleCallback receives its events, and the launch in
        // onResume waits until onPause has cleared the flag.
        if (show){
            showAdFlag = true
            AppLogger.debug("$tag -> initView() showAdFLAG${showAdFlag}")
        }else{
            showAdFlag = false

        }
    }

    override fun initObservers() {
        // The fetch result is ignored here; the empty callback only triggers the refresh.
        RemoteConfigHelper.fetchConfig { }
        // Keyed by the callback class, so a later instance of this activity overwrites the entry
        // of an earlier one.
        VmApplication.instance.listeners[ShortcutLaunchCallback::class] = ShortcutLaunchCallback(this)
        VmApplication.instance.listeners[tag] = object : VmApplication.Listener {
            override fun onLaunchError(pkg: String, t: Throwable) {
                runOnUiThread {
                    // Every registered listener receives every launch error, so errors for other
                    // packages are dropped here.
                    if (pkg != pkgName) return@runOnUiThread
                    Toast.makeText(activity!!, R.string.launch_failed, Toast.LENGTH_LONG)
                        .show()

                    finish()
                }
            }
        }
        // Only the web package logs a start event, tagged by whether it came from the launcher or
        // from a shortcut.
        if (pkgName == "webxxx.com.whatsapp") {
            if (isMainVa) Analytics.getInstance().logEventWithParam("web_start","from","launcher") else Analytics.getInstance().logEventWithParam("web_start","from","shortcut")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These keys must match the ones used in initObservers, or the application keeps a
        // reference to this destroyed activity.
        VmApplication.instance.listeners.remove(tag)
        VmApplication.instance.listeners.remove(ShortcutLaunchCallback::class)
    }
    override fun onPause() {
        super.onPause()
        // Without an ad, a pause schedules finishIfPaused on the main dispatcher. With an ad, the
        // flag is only cleared, so the pause does not end the activity and the next onResume runs
        // the launch.
        if (showAdFlag==false){
            lifecycleScope.launch(Dispatchers.Main) {
                finishIfPaused()
            }
        }else{
            showAdFlag = false
        }
    }
    override fun onResume() {
        super.onResume()

        AppLogger.debug("$tag -> onResume() showAdFLAG${showAdFlag}")
        if (showAdFlag==false){
            if (pkgName == "webxxx.com.whatsapp"){
                // A record is added unless this user id is in webUserIds.
                if(!WebCloneManager.webUserIds.contains(userId)) CloneRecords.addRecord(userId,pkgName)
                openApp()
            }else{
                // isAppInstalled decides the branch; the package info fetched next is only logged.
                val installed = CloneManager.getInstance().isAppInstalled(userId,pkgName)
                AppLogger.debugWithArgs(tag,"install: $installed")
                val pkgInfo = CloneManager.getInstance().getInstalledPackageInfo(userId, pkgName)
                AppLogger.debugWithArgs(tag,"pkgInfo: $pkgName ${pkgInfo?.packageName}")
                if (installed) {
                    val installedPkgInfo = CloneManager.getInstance().getInstalledPackageInfo(userId, pkgName)
                    val awaitPkgInfo = AppListUtils.getAppPackageInfo(packageManager, pkgName)
                    // Update the clone when the system copy has a newer version
                    if ((installedPkgInfo?.versionCode ?: 0) < (awaitPkgInfo?.versionCode ?: 0)) {
                        // A true result means the icon load threw and openApp has already run, so
                        // the update is skipped.
                        if (!showIcon(awaitPkgInfo)) {
                            binding.stateView.setText("${activity?.getText(R.string.updating)} $appName ...")
                            val startTime = System.currentTimeMillis()
                            // The install runs off the main thread. startTime is taken before it,
                            // so the time spent installing counts toward the splash minimum.
                            lifecycleScope.launch(Dispatchers.IO) {
                                VmApplication.requestInstallPackageUserId = userId
                                CloneManager.getInstance().installPackageAsUser(userId, pkgName)
                                // stops the old copy, then keeps the splash up for at least SPLASH_DELAY
                                startUpdatedApp(this@ShortcutHandleActivity, startTime)
                            }
                        }
                    } else {
                        openApp()
                    }
                } else {
                    val visibleApps = VmApplication.instance.visibleApps
                    // The package info is looked up in visible apps, then hidden apps, then the
                    // system package manager; the first match found is used.
                    var awaitPkgInfo =
                        visibleApps.find { it.pkg.packageName == pkgName }?.pkg ?: VmApplication.instance.hiddenApps
                            .find { it.pkg.packageName == pkgName }?.pkg ?: AppListUtils.getAppPackageInfo(packageManager,pkgName)
                    if (awaitPkgInfo == null) {
                        // The package was found nowhere, so openApp runs and reports the failure
                        // through its installed check.
                        openApp()
                        return
                    }

                    if(showIcon(awaitPkgInfo)){
                        return
                    }

                    // Same flow as the update branch, but it ends in startApp because there is no
                    // old copy to stop.
                    binding.stateView.setText("${activity?.getText(R.string.cloning)} $appName ...")
                    val startTime = System.currentTimeMillis()
                    lifecycleScope.launch(Dispatchers.IO) {
                        VmApplication.requestInstallPackageUserId = userId
                        CloneManager.getInstance().installPackageAsUser(userId, pkgName)
                        startApp(startTime)
                    }
                }
            }
        }
    }


    /**
     * Sets the splash icon from the given info; a null info only clears the image. Returns true
     * only when the icon load threw, after falling back to openApp, so callers must stop their own
     * work on true.
     */
    fun showIcon(awaitPkgInfo: PackageInfo?):Boolean{
        try {
            val drawable = awaitPkgInfo?.applicationInfo?.loadIcon(packageManager)
            binding.iconView.setImageDrawable(drawable)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.error(tag, e)
            openApp()
            return true
        }
        return false
    }

    fun openApp() {
        // The web package is always treated as installed; any other package must be installed in
        // the clone for this user.
        installed = if ("webxxx.com.whatsapp" == pkgName) true else CloneManager.getInstance().isAppInstalled(userId,pkgName)
        if(!installed){
            // Reports the failure, which also opens the home screen, and then closes this splash.
            launchFailed(ActivityNotFoundException("$pkgName is not installed for user $userId"))
            finish()
            return
        }

        val drawable = if ("webxxx.com.whatsapp" == pkgName) {
            VmApplication.instance.getDrawable(R.drawable.ic_whatsweb)
        } else {
            val pkgInfo = CloneManager.getInstance().getInstalledPackageInfo(userId,pkgName)
            pkgInfo?.applicationInfo?.loadIcon(packageManager)
        }
        binding.iconView.setImageDrawable(drawable)
        binding.stateView.setText(" ${getString(R.string.opening)} ${appName?:""} ...")
        // Dispatchers.Main posts the block instead of running it at once, so setActivity runs
        // after openApp returns.
        lifecycleScope.launch(Dispatchers.Main) {
            ActivityFieldHolder.setActivity(this@ShortcutHandleActivity)
        }
        val is32Bit = CloneManager.getInstance().is32BitApp(userId,pkgName)
        // Example: a 32-bit clone gives "bit_plug32" whatever the process is; otherwise a 64-bit
        // process gives "bit64" and a 32-bit process gives "bit32".
        val bit_type = if(is32Bit) "bit_plug32" else if (Process.is64Bit()) "bit64" else "bit32"
        val type = if(isMainVa) "home" else "shortcut"
        Analytics.getInstance().logEventWithParams("vapp_splash_show", mapOf("package_name" to pkgName, "bit" to bit_type,"type" to type))

        // Launches from home skip the app_open event and the open tracker here.
        if (!isMainVa) {
            Analytics.getInstance().logEventWithParam("app_open", "from", "shortcut")
            AppOpenTracker.getInstance().track("shortcut")
        }
        // When the plugin dialog is shown, nothing is launched, and the dialog's callback finishes
        // this activity.
        if (check32BitPlugin(pkgName, this, true, userId)) return
        // 1 marks a launch from home and 2 a launch from a shortcut.
        AdManager.getInstance().launchVappFrom = if (isMainVa) 1 else 2
        try {
            // The web package opens the web scan screen with a from tag, other packages go through
            // CloneManager, and an exception from either path ends in launchFailed.
            if ("webxxx.com.whatsapp" == pkgName) BaseScanWebActivity.start(this, userId, if (isMainVa) "from_main" else "from_shortcut", appName)
            else CloneManager.getInstance().launchApp(userId, pkgName)
        } catch (e: Exception) {
            launchFailed(e)
        }
    }

    // a clone that cannot be launched is reported to the launch-error listeners and the user goes home
    private fun launchFailed(t: Throwable) {
        // Only map values that implement Listener are called, and each receives the package name
        // so it can ignore errors for other apps.
        VmApplication.instance.listeners.values.filterIsInstance<VmApplication.Listener>().forEach { it.onLaunchError(pkgName, t) }
        // Shortcut launches pass "main_from_shortcut" to the home screen so it can tell where the
        // user came from.
        HomeActivity.Starter.start(this, if(!isMainVa) "main_from_shortcut" else "")
    }

    /**
     * These keys pair the extras written in startShortcut with the lazy reads at the top of the
     * activity.
     */
    companion object Navigator {
        const val EXTRA_NAME = "extra_name"
        const val EXTRA_PACKAGE = "extra_package"
        const val EXTRA_USER_ID = "extra_userId"
        const val EXTRA_IS_MAIN_VA = "extra_is_main_va"

        // Returns true when a 32-bit app needs the missing 32-bit plugin; the install dialog is shown then
        fun check32BitPlugin(pkg: String?, context: BaseActivity<*, *>, finishActivity: Boolean, userId: Int): Boolean {
            if (CloneManager.getInstance().is32BitApp(userId, pkg ?: "")) {
                println("queryIntentActivity")
                var pluginInstalled = false
                try {
                    // getApplicationInfo throws when the plugin package is absent, which leaves
                    // pluginInstalled false.
                    context.packageManager.getApplicationInfo("com.bradaria.android.arm32", 0)
                    pluginInstalled = true
                } catch (e: Throwable) {
                    // plugin not installed
                }
                if (!pluginInstalled) {
                    PluginInstallDialog(
                        context,
                        context.getString(R.string.please_install_the_32_bit_plugin_first),
                        context.getString(R.string.download),
                        context.getString(R.string.cancel),
                        context.getString(R.string.installing_32_bit_plugins)
                    ) {
                        if (finishActivity) context.finish()
                    }.show()
                    Analytics.getInstance().logEventWithParam("bit32_dialog_show", "package_name", pkg)
                    return true
                }
            }
            return false
        }

        /**
         * Called from HomeActivity: the plugin is checked first without finishing home, and the
         * activity then starts as a main launch in a new task.
         */
        fun startShortcut(context: HomeActivity, userId: Int,pkg: String?,appName:String?) {
            if (check32BitPlugin(pkg, context, false,userId)) return
            val intent = Intent(context, ShortcutHandleActivity::class.java).apply {
                putExtra(EXTRA_NAME, appName)
                putExtra(EXTRA_PACKAGE, pkg)
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_IS_MAIN_VA, true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
