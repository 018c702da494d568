/*
 * Application class that prepares every process as it starts and, in the main process, sets up
 * ads, receivers, analytics and the app lists. attachBaseContext runs first: it stores the
 * singleton, classifies the process by name into ProcessMode and ProcessFlags, starts the
 * foreground service and configures logging, and onCreate then branches on those flags. Package
 * broadcasts reach installReceiver and fan out to every callback in listeners. registerApp sorts
 * apps between visibleApps and hiddenApps under the instance lock.
 */
package com.belvevia.android

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import agreement.AppListUtils
import agreement.ProcessFlags
import app.ads.AdmobAdManager
import app.ads.InsertOnlyAdManager
import app.ads.MaxAdManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.belvevia.android.network.model.AppInfo
import com.belvevia.android.receiver.AppInstallReceiver
import com.belvevia.android.receiver.VappStateReceiver
import com.bradaria.android.utils.AppContext
import com.bradaria.android.utils.log.AppLogger
import com.bradaria.android.utils.log.LogAppender
import com.bradaria.android.utils.log.writer.DefaultLogWriter
import com.pelvator.sdk.core.GDYAA
import com.pelvator.sdk.service.ForegroundService
import clone.CloneManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.android.ads.mgr.AdManager
import runtime.HiddenApiInvoker
import runtime.CrashHandler
import process.ProcessMode
import prefs.PrefsStore
import analytics.Analytics
import analytics.AnalyticsSecondary
import app.core.AndroidQWorkaround
import app.core.AttributionHelper
import app.core.MainThreadGuard
import app.core.ProcessHost
import app.core.StringDecryptor
import java.lang.ref.WeakReference

class VmApplication : Application(), ViewModelStoreOwner {

    var contextRef: WeakReference<Any>? = null

    val mode = 3

    /**
     * 是否为主进程
     */
    var mainProcess: Boolean? = null

    var pending: ((Boolean) -> Unit)? = null

    /**
     * Its callback reads listeners at event time, so callbacks added after construction still
     * receive events.
     */
    val installReceiver: AppInstallReceiver = AppInstallReceiver(InstallListener())
    val listeners = LinkedHashMap<Any, (Boolean, String) -> Unit>()
    /**
     * Forwards every event from installReceiver to each registered callback, with its flag and
     * package name unchanged.
     */
    inner class InstallListener : (Boolean, String) -> Unit {
        override fun invoke(installed: Boolean, pkg: String) {
            listeners.values.forEach { it.invoke(installed, pkg) }
        }
    }

    // a page told when a clone it opens cannot be launched; it sits among the install listeners
    interface Listener : (Boolean, String) -> Unit {
        fun onLaunchError(pkg: String, t: Throwable)
        override fun invoke(a: Boolean, b: String) {}
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set before anything else so getInstance works for code called later in this method;
        // reading it before attachBaseContext throws, since the property is lateinit.
        instance = this
        AppContext.setContext(this)
        HiddenApiInvoker.setContext(this)
        val myProcessName: String? =
            (getSystemService(ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses.find { it.pid == android.os.Process.myPid() }?.processName
        // The main process gets mode 0 and the ':hub' process gets mode 2; any other process
        // leaves ProcessMode.value as it was.
        if (TextUtils.equals(myProcessName, packageName)) {
            ProcessMode.value = 0
        } else if (TextUtils.equals(myProcessName, "$packageName:hub")) {
            ProcessMode.value = 2
        }
        // Only the main process launches this activity; NEW_TASK is needed because the start comes
        // from an application context, not an activity.
        if (ProcessMode.value == 0) {
            // 启动GDYAA
            val intent = Intent(this, GDYAA::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        var intent: Intent
        // Binds with BIND_AUTO_CREATE and also starts the service; any failure here is swallowed
        // so process start continues.
        try {
            intent = Intent(this, ForegroundService::class.java) // 创建Intent对象，启动ForegroundService服务
            bindService(intent, ForegroundService.connection, BIND_AUTO_CREATE) // 绑定服务
            startService(intent) // 启动服务
        } catch (e: Exception) {}
        // This setup runs only when HiddenApiInvoker holds an instance; every Throwable, including
        // a failed native library load, is ignored.
        if (HiddenApiInvoker.get() != null) {
            try {
                val processHost = ProcessHost.getInstance()
                processHost.attachContext(this)
                System.loadLibrary(StringDecryptor.decrypt("", ""))
                androidx.framework.os.b.GDYIIN(ProcessHost.isPrimaryProcess())
                if (ProcessHost.isPrimaryProcess()) {
                    AndroidQWorkaround.clearCachedReferencesOnQ()
                }
                AttributionHelper.attributeContext(this)
            } catch (ignored: Throwable) {
            }
        }

        val defaultTag = AppLogger.defaultTag
        AppLogger.setEnabled(false)
        AppLogger.setDefaultTag(defaultTag)
        val buffer = AppLogger.buffer
        if (buffer != null && !buffer.isEmpty()) {
            buffer.clear()
        }

        DefaultLogWriter()

        val errorLevel = AppLogger.LogLevel.ERROR
        // Debuggable builds log from DEBUG upward, all others only at ERROR.
        val level =  if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AppLogger.LogLevel.DEBUG
        } else {
            errorLevel
        }
        // 添加日志预处理
        val filter : LogAppender.Filter = LogAppender.Filter(level)

        if (AppLogger.buffer == null) {
            AppLogger.buffer = ArrayList()
        }
        var filterMissing = true
        // The check compares class names, so at most one Filter is added even if this runs again
        // in the same process; an existing filter keeps its old level.
        for (appender in AppLogger.buffer!!) {
            if (LogAppender.Filter::class.java.name == appender.javaClass.name) {
                filterMissing = false
                break
            }
        }
        if (filterMissing) {
            AppLogger.buffer!!.add(filter)
        }

        AppLogger.setOutputEnabled(false)

        // The process name is looked up again, this time through the base context; a missing entry
        // here aborts startup with RuntimeException instead of continuing unclassified.
        var processNameAll: String? = null
        val activityManager = (base.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo> =
            activityManager.runningAppProcesses
        val pid = android.os.Process.myPid()
        for (appProcess in runningAppProcesses) {
            if (appProcess.pid == pid) {
                processNameAll = appProcess.processName
                break
            }
        }
        if (processNameAll == null) {
            throw RuntimeException("processName = null")
        }
        // The arm32 package check comes first, so that package never sets isMainProcess even in
        // its main process; other process names set neither flag.
        if (base.packageName == "com.bradaria.android.arm32") {
            ProcessFlags.isArm32 = true
        } else if (processNameAll == base.packageName) {
            ProcessFlags.isMainProcess = true
        } else if (!processNameAll.contains(":service") && !processNameAll.contains(":clean") && !processNameAll.contains(":work")) {
            processNameAll.contains(":channel")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Only processType 0 fetches remote info and links to engine death; only the primary
        // process gets a MainThreadGuard as serviceHolder.
        if (HiddenApiInvoker.get() != null) {
            val processHost = ProcessHost.getInstance()
            if (ProcessHost.processType == 0) {
                processHost.fetchRemoteInfo()
                processHost.linkToEngineDeath()
            }
            if (ProcessHost.isPrimaryProcess()) {
                processHost.serviceHolder = MainThreadGuard()
            }
        }

        val processMode = ProcessMode.value
        // The crash handler goes only into the main and ':hub' processes, as classified in
        // attachBaseContext.
        if (processMode == 2 || processMode == 0) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        }

        if (ProcessFlags.isArm32) {
            return
        }

        if (ProcessFlags.isMainProcess) {
            this.mainProcess = true
            val am = AdManager.getInstance()
            // Locked on the manager so its SDK init and the ad sources under ids 1001, 1002 and
            // 1003 appear together to threads using the same lock.
            synchronized(am) {
                am.initSdk(this)
                am.adSourceMap.put("1002", MaxAdManager())

                am.adSourceMap.put("1001", AdmobAdManager())
                am.adSourceMap.put("1003", InsertOnlyAdManager())
            }

            val countFilter = IntentFilter()
            countFilter.addAction("com.bradaria.android.app.FINISH_ACTIVITY")
            countFilter.addAction("com.bradaria.android.app.RESUME_ACTIVITY")
            // com.bradaria.android.app.ACTION_WHATSAPP_BLOCK_ACTIVITY
            countFilter.addAction("com.bradaria.android.app.ACTION_WHATSAPP_BLOCK_ACTIVITY")
            AppLogger.debug("AdManager com.bradaria.android.app.FINISH_ACTIVITY   com.bradaria.android.app.RESUME_ACTIVITY")
            // From Android 14, a receiver registered at runtime for non-system broadcasts must
            // declare whether it is exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                registerReceiver(VappStateReceiver(), countFilter, RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(VappStateReceiver(), countFilter)
            }

            // 空闲时启动前台服务
            Looper.myQueue().addIdleHandler(StartServiceIdleHandler(this))

            CoroutineScope(Dispatchers.IO).launch {
                this@VmApplication.loadCloneList()
            }

            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED) // 安装
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED) // 卸载
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED) // 替换
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // matches none of the three actions.
            intentFilter.addDataScheme("package")
            registerReceiver(installReceiver, intentFilter)

            val activityCallbacks = ActivityLifecycleTracker()
            registerActivityLifecycleCallbacks(activityCallbacks)

            // 自定义统计
            val savedVersion = AppContext.getContext().getSharedPreferences(
                "config_bradaria",
                MODE_PRIVATE
            ).getInt("app_version", 0)
            // A stored version of 0 means no prior record, so a new install is logged. A lower
            // version, e.g. 10, is rewritten to 12 and logged as an upgrade; a stored 12 logs
            // nothing.
            if (savedVersion == 0) {
                PrefsStore.putInt(12, "app_version")
                PrefsStore.putLong(System.currentTimeMillis(), "install_time")
                Analytics.getInstance().logEvent("app_new_install")
                AnalyticsSecondary.getInstance().logEvent("app_new_install")
            } else if (savedVersion < 12) {
                PrefsStore.putInt(12, "app_version")
                PrefsStore.putLong(System.currentTimeMillis(), "app_last_update_time")
                Analytics.getInstance().logEvent("app_upgrade")
                AnalyticsSecondary.getInstance().logEvent("app_upgrade")
            }

            // 创建一个新的AdjustConfig对象
            val config = AdjustConfig(this, "", "production")
            // 开启在后台发送数据的功能
            config.setSendInBackground(true)
            // 当应用的归因信息发生变化时调用
            config.setOnAttributionChangedListener { AppLogger.debug("attribution changed: $it") }
            // 调用Adjust的onCreate方法初始化SDK
            Adjust.onCreate(config)

        }

    }

    /**
     * One store for the whole process that lives as long as the Application, so view models
     * obtained through it outlive any single activity.
     */
    override val viewModelStore = ViewModelStore()



    /**
     * 全局实例
     */
    companion object {
        @get:JvmName("instance")
        lateinit var instance: VmApplication

        @JvmStatic
        fun getInstance(): VmApplication = instance

        // the user a clone is being installed for (ShortcutHandleActivity)
        @JvmStatic
        var requestInstallPackageUserId = 0

        // Returns the first index whose occupied id differs from it, else the count: [0, 1, 3]
        // gives 2, [0, 1, 2] gives 3, and none gives 0. This finds the gap only when the ids
        // arrive ascending and without duplicates.
        @JvmStatic
        fun findFreeUserId(pkg: String): Int {
            val occupied = CloneManager.get().getAllUserIdsForApp(pkg)
            var index = occupied.size
            for (i in occupied.indices) {
                val v = occupied[i]
                if (v != i) {
                    index = i
                    break
                }
            }
            return index
        }
    }

    val cache = LinkedHashMap<Any, Any?>()
    val visibleApps = ArrayList<AppInfo>()
    val hiddenApps = ArrayList<AppInfo>()

    @Volatile @JvmField var pendingList: MutableList<AppInfo> = ArrayList()

    /**
     * Synchronized on the instance, so concurrent calls cannot interleave their updates of
     * visibleApps and hiddenApps.
     */
    @Synchronized
    fun registerApp(info: AppInfo, allowed: List<*>?, hidden: List<String>?) {
        val pkg = info.pkg?.packageName
        // 过滤
        if (!AppListUtils.isAllowed(info.pkg, allowed)) {
            return
        }
        // 是不是隐藏
        if (CloneManager.get().isHidden(info.userId, pkg)) {
            return
        }
        // 是否为可见app
        var existingVisible: AppInfo? = null
        for (visible in visibleApps) {
            if (visible.pkg?.packageName == pkg) {
                existingVisible = visible
                break
            }
        }
        // A package not yet visible and absent from the hidden list (the argument, or
        // AppListUtils's default when it is null) becomes visible and leaves hiddenApps.
        if (existingVisible == null) {
            val hiddenList = if (!(hidden == null)) hidden else AppListUtils.getHiddenList()
            val hiddenDefault = hiddenList?.contains(pkg) == true
            if (!hiddenDefault) {
                visibleApps.add(info)
                var h: AppInfo? = null
                for (happ in hiddenApps) {
                    if (happ.pkg?.packageName == pkg) {
                        h = happ
                        break
                    }
                }
                if (h != null) {
                    hiddenApps.remove(h)
                }
                return
            }
        }
        // 是否为隐藏app
        var existingHidden: AppInfo? = null
        for (hiddenApp in hiddenApps) {
            if (hiddenApp.pkg?.packageName == pkg) {
                existingHidden = hiddenApp
                break
            }
        }
        if (existingHidden == null) {
            val hiddenList2 = if (hidden == null) AppListUtils.getHiddenList() else hidden
            val hiddenDefault2 = hiddenList2?.contains(pkg) == true
            if (hiddenDefault2) {
                hiddenApps.add(info)
                var v: AppInfo? = null
                for (vapp in visibleApps) {
                    if (vapp.pkg?.packageName == pkg) {
                        v = vapp
                        break
                    }
                }
                if (v != null) {
                    visibleApps.remove(v)
                }
            }
        }
    }
}
