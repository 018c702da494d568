/*
 * Opens a clone of com.example.chat through ShortcutHandleActivity, under the program's own
 * Application. Each test starts from a device app at version 1 and a 32-bit plugin package. The
 * engine's PackageService instance, process host context and process records are reset, then the
 * clone is installed in user 1. open builds the page and waits until something is started, started
 * drains every started intent, and assertLaunched checks that exactly one of them carries the
 * clone's main component and user 1. Remote config ad scenes decide whether an interstitial comes
 * before the launch or after the clone finishes.
 */
package com.belvevia.android.launch

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import androidx.core.content.pm.ShortcutManagerCompat
import app.core.IntentRouter
import app.core.PackageService
import app.core.ProcessHost
import app.core.ProcessManager
import clone.CloneManager
import com.belvevia.android.R
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.activity.ShortcutHandleActivity
import com.belvevia.android.shortcut.ShortcutManager
import com.google.android.gms.ads.AdActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lib.android.ads.activity.InsertAdHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Opening a clone through ShortcutHandleActivity, from Home and from a pinned shortcut, under the program's own Application. */
@RunWith(RobolectricTestRunner::class)
class ShortcutLaunchTest {
    /**
     * The device package every test clones, installs and launches.
     */
    private val chat = "com.example.chat"
    private lateinit var app: Application
    /**
     * A getter, so each use reaches CloneManager's current instance.
     */
    private val cm get() = CloneManager.getInstance()

    /**
     * Installs the device app at the given versionCode, with an enabled ApplicationInfo and a
     * launcher activity. Calling it again with 2 replaces the package, which is how a newer device
     * version is set up.
     */
    private fun device(version: Int) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = chat; versionCode = version
            applicationInfo = ApplicationInfo().apply { packageName = chat; enabled = true }
        })
        val main = ComponentName(chat, "$chat.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        device(1)
        // Robolectric's Build names a 32-bit ABI first in a 64-bit process, so clones read as 32-bit: the plugin is here
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.bradaria.android.arm32" })
        // Drops the PackageService instance kept from an earlier test in the same JVM.
        PackageService.instanceHolder.value = null
        ProcessHost.getInstance().attachContext(app)
        // Clears process records left by earlier launches, so each test's launch starts with none.
        ProcessManager.get().records.clear()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap()) // no ad scene is on
    }

    // opens the page as a Home tile does, lets the install/update and the splash delay run until it starts something, returns its controller
    private fun open(intent: Intent = Intent(app, ShortcutHandleActivity::class.java).putExtra("extra_name", "Chat")
        .putExtra("extra_package", chat).putExtra("extra_userId", 1).putExtra("extra_is_main_va", true)): ActivityController<ShortcutHandleActivity> {
        // Clears earlier starts, so awaitStart waits for this page's own start rather than
        // returning at once.
        shadowOf(app).clearNextStartedActivities()
        val page = Robolectric.buildActivity(ShortcutHandleActivity::class.java, intent).setup()
        awaitStart()
        return page
    }

    private fun awaitStart() {
        // Up to 400 rounds of 25 ms real sleep and 100 ms virtual looper time, about 10 real
        // seconds in all. It stops at the first start. On timeout it returns quietly, and the
        // caller's assertions fail.
        for (i in 0 until 400) {
            if (shadowOf(app).peekNextStartedActivity() != null) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * generateSequence stops at the first null, so this empties the started-activity queue.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun assertLaunched(started: List<Intent>) {
        // single fails if no started intent, or more than one, carries EXTRA_INTENT.
        val stub = started.single { it.hasExtra(IntentRouter.EXTRA_INTENT) }
        assertEquals(ComponentName(chat, "$chat.Main"), stub.getParcelableExtra<Intent>(IntentRouter.EXTRA_INTENT)!!.component)
        assertEquals(1, stub.getIntExtra(IntentRouter.EXTRA_USER_ID, -1))
        // The HiddenApiInvoker call with 29, chat and user 1 must also return true after the
        // launch.
        assertEquals(true, ipc.HiddenApiInvoker.call(29, chat, 1))
    }

    @Test
    fun pinnedShortcutOfAnInstalledCloneLaunchesIt() {
        cm.installPackageAsUser(1, chat)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Pins a shortcut with a 48x48 bitmap icon. The success toast and the single pinned entry
        // show it was created.
        ShortcutManager().createShortcut(home, chat, 1, BitmapDrawable(app.resources, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)), "Chat")
        val shortcut = ShortcutManagerCompat.getShortcuts(app, ShortcutManagerCompat.FLAG_MATCH_PINNED).single()
        assertEquals(app.getString(R.string.create_shortcut_ok), ShadowToast.getTextOfLatestToast())
        // The pinned shortcut's own intent drives the page, so its extras must be enough to launch
        // the clone.
        open(shortcut.intent)
        assertLaunched(started())
    }

    @Test
    fun tapForAnAppGoneFromTheDeviceOrNeverClonedEndsHomeWithTheMessage() {
        // The clone exists but the device app is removed, while the second package was never
        // cloned. Both paths must start only Home, show launch_failed and finish the page.
        cm.installPackageAsUser(1, chat)
        shadowOf(app.packageManager).deletePackage(chat)
        for (pkg in listOf(chat, "com.example.absent")) {
            val page = open(Intent(app, ShortcutHandleActivity::class.java).putExtra("extra_package", pkg).putExtra("extra_userId", 1))
            assertEquals(HomeActivity::class.java.name, started().single().component!!.className)
            assertEquals(app.getString(R.string.launch_failed), ShadowToast.getTextOfLatestToast())
            assertTrue(page.get().isFinishing)
            // Resets toasts so the next round's message is checked on its own.
            ShadowToast.reset()
        }
    }

    @Test
    fun tapFromHomeShowsTheVappInterstitialOnThePageAndTheResumeOneWhenTheCloneFinishes() {
        cm.installPackageAsUser(1, chat)
        val scene = """{"enabled":true,"sources":[{"platform":"1001"}]}"""
        // With only the resume scene on, the tap launches directly. The clone's finish broadcast
        // then starts InsertAdHandlerActivity after the looper runs.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ad_scene_resume_insert" to scene))
        open()
        assertLaunched(started())
        app.sendBroadcast(Intent("com.bradaria.android.app.FINISH_ACTIVITY").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(InsertAdHandlerActivity::class.java.name, started().single().component!!.className)

        // With the vapp scene also on, the page shows AdActivity before the launch. The defaults
        // are emptied right after open, so later ad checks see no scene.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ad_scene_resume_insert" to scene, "ad_scene_vapp_insert" to scene))
        val page = open()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        val ad = started().single()
        assertEquals(AdActivity::class.java.name, ad.component!!.className)
        // The page is paused while the ad is dismissed and resumed after it. Resuming is what
        // leads to the launch awaited next.
        page.pause()
        Robolectric.buildActivity(AdActivity::class.java, ad).setup().destroy()
        page.resume()
        awaitStart()
        assertLaunched(started())
    }

    @Test
    fun newerDeviceVersionIsInstalledInTheEngineBeforeTheLaunch() {
        cm.installPackageAsUser(1, chat)
        // The device now has version 2 while the clone has 1. Opening the page must update the
        // engine's copy to 2 before it launches.
        device(2)
        open()
        assertEquals(2, cm.getInstalledPackageInfo(1, chat)!!.versionCode)
        assertLaunched(started())
    }
}
