/*
 * Exercises helper singletons under a plain Application, with AppContext pointed at it before each
 * test: PrefsStore's argument orders, the Analytics sink, RemoteConfigManager reads and fetches,
 * the debounced click, CloneRecords, and AppLogger's buffer filter. State kept in objects across
 * the JVM, such as remote config defaults, CloneRecords and AppLogger settings, is set up inside
 * the test that reads it. Where a test changes AppLogger, it resets the buffer afterwards.
 */
package com.bradaria.android

import agreement.AppListUtils
import agreement.CloneRecords
import agreement.RemoteConfigManager
import analytics.Analytics
import analytics.AnalyticsSecondary
import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Log
import android.view.View
import com.belvevia.android.ext.setDebouncedClick
import com.bradaria.android.utils.AppContext
import com.bradaria.android.utils.log.AppLogger
import com.bradaria.android.utils.log.LogAppender
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.ConfigStore
import config.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import prefs.PrefsStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlumbingTest {
    /**
     * Set in setUp from the Application Robolectric built for this test.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Gives AppContext this test's application before any helper below reads or writes
        // preferences.
        AppContext.setContext(app)
    }

    @Test
    fun prefsStoreRoundTripsInTheCallersArgumentOrders() {
        // VmApplication: value first, then reads app_version straight from config_bradaria
        PrefsStore.putInt(12, "app_version")
        // The long value also takes the value-first order, and reads back through getLong.
        PrefsStore.putLong(1234L, "install_time")
        assertEquals(12, app.getSharedPreferences("config_bradaria", Context.MODE_PRIVATE).getInt("app_version", 0))
        assertEquals(1234L, PrefsStore.getLong("install_time", 0L))
        // key first for booleans
        PrefsStore.putBoolean("agreement_consent", true)
        assertTrue(PrefsStore.getBoolean("agreement_consent", false))
        // getString's second argument is the file RenameAppCallback writes
        app.getSharedPreferences("file_install_package_name", Context.MODE_PRIVATE).edit()
            .putString("pkg_name_a.b_1", "Chat work").commit()
        // A missing key in that file reads back as null.
        assertEquals("Chat work", PrefsStore.getString("pkg_name_a.b_1", "file_install_package_name"))
        assertNull(PrefsStore.getString("pkg_name_a.b_2", "file_install_package_name"))
    }

    @Test
    fun analyticsEventsInSeveralFormsReachTheSink() {
        val events = mutableListOf<String>()
        // Each event is recorded as tracker:name:params, so the form of every call can be compared
        // as a string.
        Analytics.setSink { tracker, name, params -> events += "$tracker:$name:$params" }
        Analytics.get().logEvent("agreement_page_show")
        Analytics.getInstance().trackParams("hold_menu_click", mapOf("package_name" to "a.b", "action" to "add"))
        // A null value is kept under its key and shows as "package_name=null".
        Analytics.getInstance().logEventWithParam("vapp_update", "package_name", null)
        // AnalyticsSecondary's events reach the same sink, tagged secondary.
        AnalyticsSecondary.getInstance().logEvent("app_new_install")
        assertEquals(listOf(
            "analytics:agreement_page_show:{}",
            "analytics:hold_menu_click:{package_name=a.b, action=add}",
            "analytics:vapp_update:{package_name=null}",
            "secondary:app_new_install:{}"), events)
    }

    @Test
    fun remoteConfigValuesAreReadThroughRemoteConfigManager() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(
            "whatsweb_config" to "{\"url\":\"x\"}", "package_list" to "[\"a.b\",\"c.d\"]",
            "excluded_packages" to "[\"e.f\"]", "whatsweb_enable" to "true"))
        // Values come from the remote config defaults. An unset key such as telegram_url reads as
        // "".
        assertEquals("{\"url\":\"x\"}", RemoteConfigManager.getString("whatsweb_config"))
        assertEquals("", RemoteConfigManager.getString("telegram_url"))
        // JSON arrays become lists. getHiddenList is null when its key is unset.
        assertEquals(listOf("a.b", "c.d"), AppListUtils.getPackageList())
        assertNull(AppListUtils.getHiddenList())
        // whatsweb_enable set to "true" turns FeatureFlags on.
        assertEquals(listOf("e.f"), ConfigStore.excludedPackages.toList())
        assertTrue(FeatureFlags.isEnabled())

        // a fetch reports its result once; a second inside the cache interval is skipped, and
        // reports at once that the config in hand is current
        val results = mutableListOf<Boolean>()
        RemoteConfigManager.fetchConfig { results += it }
        shadowOf(Looper.getMainLooper()).idle()
        RemoteConfigManager.fetchConfig { results += it }
        // The second call needs no idle, since it reports at once.
        assertEquals(listOf(true, true), results)
    }

    @Test
    fun debouncedClickFiresOnceForTwoQuickTaps() {
        var clicks = 0
        val view = View(app)
        // Taps within 500 ms of the last counted one are dropped. After 600 ms of virtual time a
        // third tap counts, which gives 2.
        view.setDebouncedClick(500L) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun cloneRecordsKeepUserIdsPerPackageAcrossRemovals() {
        // addRecord returns the package's index: a.b is 0 and c.d is 1 for both users 1 and 2. A
        // null package gives -1.
        assertEquals(0, CloneRecords.addRecord(0, "a.b"))
        assertEquals(1, CloneRecords.addRecord(1, "c.d"))
        assertEquals(1, CloneRecords.addRecord(2, "c.d"))
        assertEquals(-1, CloneRecords.addRecord(3, null))
        // c.d keeps index 1 while user 2 still holds it. It reads -1 only after its last user is
        // removed.
        CloneRecords.removeRecord(1, "c.d")
        assertEquals(1, CloneRecords.indexOf("c.d"))
        CloneRecords.removeRecord(2, "c.d")
        assertEquals(-1, CloneRecords.indexOf("c.d"))
    }

    @Test
    fun logFilterInTheBufferDropsLowerLevels() {
        ShadowLog.clear()
        // VmApplication's start (other tests in this JVM) switches the logger off
        AppLogger.enabled = true
        AppLogger.outputEnabled = true
        // With an ERROR filter in the buffer, the debug line is dropped and only the error line
        // reaches Log. The finally block clears the buffer for later tests.
        AppLogger.buffer = arrayListOf<Any>(LogAppender.Filter(AppLogger.LogLevel.ERROR))
        try {
            AppLogger.debugWithArgs("T", "dropped")
            AppLogger.errorWithArgs("T", "kept")
            assertEquals(listOf(Log.ERROR), ShadowLog.getLogsForTag("T").map { it.type })
        } finally {
            AppLogger.buffer = null
        }
    }
}
