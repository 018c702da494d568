/*
 * Drives the app's start under Robolectric, from the Application's onCreate through
 * LauncherActivity. It checks process setup, how package events fan out to listeners, install and
 * upgrade analytics, loading the clone list, the agreement screen, the splash delay, the splash
 * interstitial and the storage gate below API 30. Tests advance the main looper in virtual time
 * through idle. They read the application's queue of started activities through started, which
 * consumes every intent it passes over. Remote config defaults are emptied before each test, and
 * the tests that change SDK_INT, the security manager or config defaults put them back in finally
 * blocks.
 */
package com.belvevia.android

import agreement.ProcessFlags
import analytics.Analytics
import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.activity.LauncherActivity
import com.belvevia.android.activity.WebActivity
import com.belvevia.android.dialog.StoragePermissionDialog
import com.belvevia.android.receiver.AppInstallReceiver
import com.belvevia.android.receiver.VappStateReceiver
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lib.android.ads.mgr.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import prefs.PrefsStore
import process.ProcessMode
import java.security.Permission
import java.time.Duration

/** The start as the manifest runs it: VmApplication, then LauncherActivity's agreement, splash and storage gate. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each test reads the Application Robolectric built for it. The cast fails at
     * once if the manifest's application is not VmApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as VmApplication
    /**
     * Filled by the analytics sink set in the first test as "tracker:name" strings, so its
     * assertions can compare whole lists in order.
     */
    private val events = mutableListOf<String>()

    // no ad scene unless a test sets one (the remote config stand-in is one per JVM)
    @Before
    fun noAdScenes() {
        // Runs before every test, so an ad scene enabled by an earlier test in the same JVM cannot
        // make a splash or launch show an ad here.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    /**
     * Runs every main-looper task due within the given virtual seconds without real waiting. For
     * example, idle(3) lets a 3-second splash delay fire, and idle() runs only tasks already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    // the next started activity of that class (the start also opens the engine's GDYAA)
    private fun started(cls: Class<*>): Intent? {
        // Intents of other classes are taken off the queue and dropped, so a later call cannot
        // find them. Null means no matching start is left since the queue was last drained.
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component?.className == cls.name) return intent
        }
    }

    @Test
    fun startSetsUpTheMainProcessAndLogsInstallOnce() {
        // These check the state the Application's start leaves: process mode 0, the main-process
        // flag, and ad sources under keys 1001, 1002 and 1003. Other keys are allowed.
        assertEquals(0, ProcessMode.value)
        assertTrue(ProcessFlags.isMainProcess)
        assertTrue(AdManager.getInstance().adSourceMap.keys.containsAll(listOf("1001", "1002", "1003")))
        // containsAll lets the start register more receivers than the two checked.
        val receivers = shadowOf(app).registeredReceivers.map { it.broadcastReceiver.javaClass }
        assertTrue(receivers.containsAll(listOf(VappStateReceiver::class.java, AppInstallReceiver::class.java)))

        // a device package event reaches every listener
        val got = mutableListOf<Pair<Boolean, String>>()
        // The listeners map is keyed, so a second put under "test" would replace this one rather
        // than add a second.
        app.listeners["test"] = object : (Boolean, String) -> Unit {
            override fun invoke(a: Boolean, b: String) { got += a to b }
        }
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")))
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")))
        // The broadcasts reach receivers only when the main looper runs, so idle must come before
        // reading got. Removed maps to false and added to true, in send order.
        idle()
        assertEquals(listOf(false to "com.example.chat", true to "com.example.chat"), got)

        // the first start stored the version, so the next logs neither install nor upgrade; an older version upgrades
        val prefs = app.getSharedPreferences("config_bradaria", 0)
        // The first start wrote the current version and a nonzero install time into
        // config_bradaria.
        assertEquals(12, prefs.getInt("app_version", 0))
        assertTrue(prefs.getLong("install_time", 0) > 0)
        // The sink is set only after the first start, so events holds nothing but what the
        // repeated onCreate calls log.
        Analytics.setSink { tracker, name, _ -> events += "$tracker:$name" }
        // Calling onCreate again acts as a later start. The stored version equals the current one,
        // so nothing is logged.
        app.onCreate()
        assertEquals(emptyList<String>(), events)
        // commit writes synchronously, so the next onCreate reads 5. Being older than 12, it logs
        // app_upgrade on both trackers, analytics first, then stores 12 again.
        prefs.edit().putInt("app_version", 5).commit()
        app.onCreate()
        assertEquals(listOf("analytics:app_upgrade", "secondary:app_upgrade"), events)
        assertEquals(12, prefs.getInt("app_version", 0))
    }

    @Test
    fun cloneListHoldsTheDeviceLauncherAppsButThisOne() {
        val pkg = "com.example.startlist" // no clone of it in the engine, so its first free user is 0
        // the start's own load runs in the background: let it end, then load again from an empty list
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms and gives up after 10 real seconds. The test goes on either way, so a
        // slow start load could still be running.
        while (app.pending == null && System.currentTimeMillis() < end) Thread.sleep(10)
        // Both lists are cleared while holding visibleApps' lock, so the reload below starts from
        // empty.
        synchronized(app.visibleApps) { app.visibleApps.clear(); app.hiddenApps.clear() }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        // Both this package and the app's own package get a launcher activity. The expected list
        // holding only pkg shows the loader leaves its own package out.
        for (p in listOf(pkg, app.packageName)) {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(p, "$p.Main"))
            shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(p, "$p.Main"),
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        var told: Boolean? = null
        // The callback stores the Boolean the loader passes, which is expected to be true after
        // this load.
        app.pending = { told = it }
        // The assertions right after the call rely on loadCloneList finishing before it returns.
        app.loadCloneList()
        assertEquals(listOf(pkg), app.visibleApps.map { it.pkg.packageName })
        assertEquals(0, app.visibleApps[0].userId)
        assertEquals(true, told)
    }

    @Test
    fun agreementFirstThenSplashReachesHome() {
        // setup runs create, start and resume. No consent is stored yet, so the agree button is
        // visible.
        val first = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, first.binding.tvAgree.visibility)
        val text = first.binding.tvAgreementText.text as Spanned
        // Sorting by span start puts the links in text order, so the two lists below line up with
        // it.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("Privacy Policy", "Terms of Service"),
            links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // Each click starts WebActivity. Its URL is cut to the segment before "/en.html", so a URL
        // ending ".../privacy/en.html" becomes "privacy".
        assertEquals(listOf("privacy", "servicePolicy"), links.map {
            it.onClick(first.binding.tvAgreementText)
            started(WebActivity::class.java)!!.getStringExtra("extra_url")!!.removeSuffix("/en.html").substringAfterLast('/')
        })

        // Agreeing stores consent, swaps the button for the progress bar, and after the 3-second
        // splash delay starts Home and finishes the launcher.
        first.binding.tvAgree.performClick()
        assertTrue(PrefsStore.getBoolean("agreement_consent", false))
        assertEquals(View.GONE, first.binding.tvAgree.visibility)
        assertEquals(View.VISIBLE, first.binding.progressBar.visibility)
        idle(3)
        assertTrue(started(HomeActivity::class.java) != null && first.isFinishing)

        // With consent already stored, a second launcher skips the agreement and forwards its
        // main_from extra unchanged to HomeActivity.
        val next = Robolectric.buildActivity(LauncherActivity::class.java,
            Intent().putExtra("main_from", "main_from_notification")).setup().get()
        assertEquals(View.GONE, next.binding.tvAgree.visibility)
        assertEquals(View.VISIBLE, next.binding.progressBar.visibility)
        idle(3)
        assertEquals("main_from_notification", started(HomeActivity::class.java)!!.getStringExtra("main_from"))
        assertTrue(next.isFinishing)
    }

    @Test
    fun splashInterstitialShowsBeforeHome() {
        // Stores consent, clears the ad load error and grants messaging consent, so the splash
        // goes straight to loading an ad.
        PrefsStore.putBoolean("agreement_consent", true)
        MobileAds.loadError = null
        UserMessagingPlatform.consentGiven = true
        val config = FirebaseRemoteConfig.getInstance()
        // Turns on the home insert scene with the single source 1001. The finally block empties it
        // again for later tests.
        config.setDefaultsAsync(mapOf("ad_scene_home_insert" to """{"enabled":true,"sources":[{"platform":"1001"}]}"""))
        try {
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            // Ten virtual seconds let the ad load and show. While the AdActivity is up, Home must
            // not have started.
            idle(10)
            assertTrue(launcher.isAdShown)
            val ad = started(AdActivity::class.java)!!
            assertEquals(null, started(HomeActivity::class.java))
            // Destroying the AdActivity dismisses the ad, and only then does the launcher start
            // Home and finish.
            Robolectric.buildActivity(AdActivity::class.java, ad).setup().destroy()
            assertTrue(started(HomeActivity::class.java) != null && launcher.isFinishing)
        } finally {
            config.setDefaultsAsync(emptyMap())
        }
    }

    // Robolectric here holds only SDK 35's android-all, so API 29 is set through Build.VERSION.SDK_INT
    @Test
    fun storageDialogBelowApi30() {
        PrefsStore.putBoolean("agreement_consent", true)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is swapped through reflection for this test only. The saved value is written
        // back in finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        // Kept so the security manager installed further down can be removed again.
        val exit = System.getSecurityManager()
        try {
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            idle(3)
            // Below API 30 the splash shows StoragePermissionDialog instead of starting Home.
            val dialog = ShadowDialog.getLatestDialog() as StoragePermissionDialog
            assertTrue(dialog.isShowing)
            assertEquals(null, started(HomeActivity::class.java))

            // Enable asks for the storage permissions; once granted, home opens
            dialog.binding.tvEnable.performClick()
            assertFalse(dialog.isShowing)
            val request = shadowOf(launcher).lastRequestedPermission
            assertEquals(10001, request.requestCode)
            assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
            // Robolectric does not answer a permission request by itself, so the test grants the
            // permissions and delivers the result to the activity directly. With both granted,
            // Home opens.
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            launcher.onRequestPermissionsResult(10001, request.requestedPermissions,
                IntArray(2) { PackageManager.PERMISSION_GRANTED })
            assertTrue(started(HomeActivity::class.java) != null && launcher.isFinishing)

            // Cancel ends the process, so the page with it
            shadowOf(app).denyPermissions(*request.requestedPermissions)
            launcher.checkPermissionAndGoHome()
            var status: Int? = null
            // checkExit records the exit code and throws, so System.exit cannot end the test JVM.
            // The empty checkPermission lets every other check pass.
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: Permission) {}
                override fun checkExit(code: Int) { status = code; throw SecurityException("exit") }
            })
            val cancel = (ShadowDialog.getLatestDialog() as StoragePermissionDialog).binding.tvCancel
            // The SecurityException thrown by checkExit comes back out through performClick, which
            // shows the Cancel click called System.exit with status 0.
            assertTrue(runCatching { cancel.performClick() }.exceptionOrNull() is SecurityException)
            assertEquals(0, status)
        } finally {
            System.setSecurityManager(exit)
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
