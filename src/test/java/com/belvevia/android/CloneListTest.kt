/*
 * Drives CloneActivity under Robolectric against three fake device apps and the real clone engine.
 * setUp installs the apps, resets the engine and waits out the application's own first load, so
 * open() can show the page with an empty list and then trigger loadCloneList itself. check()
 * toggles row checkboxes in both lists, and cloneAndWait() clicks Clone and polls until the page
 * finishes. Clone successes are captured through the Analytics sink, and each test asserts on
 * titles, selections, engine installs and those events.
 */
package com.belvevia.android

import agreement.CloneRecords
import analytics.Analytics
import app.core.PackageService
import app.core.ProcessHost
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.CheckBox
import clone.CloneManager
import com.belvevia.android.activity.CloneActivity
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.dialog.CloneDialog
import com.belvevia.android.dialog.LoadingDialog
import com.belvevia.android.network.model.AppInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The clone list over three device apps, one of them recommended, and cloning the picks into the engine. */
@RunWith(RobolectricTestRunner::class)
class CloneListTest {
    private val app get() = RuntimeEnvironment.getApplication() as VmApplication
    private val a = "com.example.alpha"
    private val b = "com.example.beta"
    private val hot = "com.example.hot"
    /**
     * Filled by the Analytics sink in setUp; JUnit creates a new instance for each test, so it
     * starts empty every time.
     */
    private val events = mutableListOf<Map<String, String>>()

    @Before
    fun setUp() {
        // frames only as the test's clock moves, so the dialogs' endless spinners let the looper idle
        ShadowChoreographer.setPaused(true)
        // The package listed here is the one the tests expect in the recommended list rather than
        // the system list.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("hidden_list" to """["$hot"]"""))
        // Each package gets a MAIN/LAUNCHER activity in the shadow package manager, so a
        // launcher-intent query finds it.
        for (p in listOf(a, b, hot)) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = p; applicationInfo = ApplicationInfo().apply { packageName = p; enabled = true }
            })
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(p, "$p.Main"))
            shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(p, "$p.Main"),
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // a fresh engine over this test's empty files (the service is one per JVM)
        PackageService.instanceHolder.value = null
        ProcessHost.getInstance().attachContext(app)
        // the start's own load is over once it has set pending; the screen then waits for a new one
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 seconds of real time; if pending is never set, the loop
        // just ends and the test goes on.
        while (app.pending == null && System.currentTimeMillis() < end) Thread.sleep(10)
        // With the lists and pending cleared, open() finds the loading dialog showing, since
        // nothing has loaded yet.
        app.visibleApps.clear(); app.hiddenApps.clear(); app.pending = null
        // Only clone_app_success events are recorded, and only their parameter maps.
        Analytics.setSink { _, name, params -> if (name == "clone_app_success") events += params }
    }

    @After
    fun tearDown() { FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap()) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    // opens the page before the list has loaded, then lets the loader finish
    private fun open(before: () -> Unit = {}): CloneActivity {
        val page = Robolectric.buildActivity(CloneActivity::class.java).setup().get()
        idle()
        assertTrue((ShadowDialog.getLatestDialog() as LoadingDialog).isShowing)
        // Runs after the loading dialog appears and before the load, for state the load should
        // see.
        before()
        app.loadCloneList()
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        return page
    }

    /**
     * Each click flips the checkbox, so passing a package that is already checked unchecks it.
     */
    private fun check(page: CloneActivity, vararg pkgs: String) {
        for (adapter in listOf(page.recommendAdapter, page.systemAdapter)) {
            adapter.data.forEachIndexed { i, info ->
                if (info.pkg.packageName in pkgs) {
                    // the recommended rows sit in the system list's header, at its top
                    page.binding.rvSystem.scrollToPosition(if (adapter === page.systemAdapter) i + adapter.headerLayoutCount else 0)
                    idle()
                    // Adapter positions count header rows, hence the offset; the scroll before it
                    // gives the row a bound view, which the non-null assertion needs.
                    adapter.getViewByPosition(i + adapter.headerLayoutCount, R.id.cbSelect)!!.performClick()
                }
            }
        }
    }

    private fun title(page: CloneActivity) = page.binding.title.tvTitle.text.toString()

    // clicks Clone and waits for the dialog to finish its work and leave the page
    private fun cloneAndWait(page: CloneActivity) {
        page.binding.tvClone.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is CloneDialog)
        val end = System.currentTimeMillis() + 20_000
        // Real sleeps between looper idles let work off the main thread advance; after 20 seconds
        // without the page finishing, the next assertion fails.
        while (!page.isFinishing && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(page.isFinishing)
    }

    @Test
    fun listShowsTheAppsAsSortedAndCountsTheChecks() {
        val page = open()
        assertEquals(listOf(hot), page.recommendAdapter.data.map { it.pkg.packageName })
        // The list may also hold this application's own package, which is filtered out here but
        // still counted in total.
        assertEquals(listOf(a, b), page.systemAdapter.data.map { it.pkg.packageName }.filter { it != app.packageName })
        val total = page.recommendAdapter.data.size + page.systemAdapter.data.size
        // The title shows the checked count over the row count of both lists, inside full-width
        // parentheses.
        assertEquals("Add（0/$total）", title(page))
        check(page, hot, b)
        assertEquals("Add（2/$total）", title(page))
        // The recommended adapter's selections come first in this concatenation, then the system
        // adapter's.
        assertEquals(listOf(hot, b), (page.recommendAdapter.selectedApps + page.systemAdapter.selectedApps).map { it.pkg.packageName })
        // unchecking takes the app out again
        check(page, b)
        assertEquals("Add（1/$total）", title(page))
    }

    @Test
    fun whatsAppTickedInTheSystemListTicksWhatsWebWithIt() {
        // Replaces setUp's defaults, so hidden_list is repeated here next to the flag.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("hidden_list" to "[\"$hot\"]", "whatsweb_enable" to "true"))
        val wa = "com.whatsapp"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = wa; applicationInfo = ApplicationInfo().apply { packageName = wa; enabled = true }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(wa, "$wa.Main"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(wa, "$wa.Main"),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val page = open { app.hiddenApps += AppInfo(0, true) }
        assertTrue(page.systemAdapter.data.any { it.pkg.packageName == wa })
        check(page, wa)
        // Ticking whatsapp in the system list selects this entry in the recommended adapter; the
        // count of 2 below includes both.
        assertEquals(listOf("webxxx.com.whatsapp"), page.recommendAdapter.selectedApps.map { it.pkg.packageName })
        val total = page.recommendAdapter.data.size + page.systemAdapter.data.size
        assertEquals("Add（2/$total）", title(page))
        check(page, wa)
        assertEquals("Add（0/$total）", title(page))
    }

    @Test
    fun cloneWithNothingPickedDoesNothing() {
        val page = open()
        val before = ShadowDialog.getLatestDialog()
        page.binding.tvClone.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() === before)
        assertFalse(page.isFinishing)
        assertEquals(0, CloneManager.get().getAllUserIdsForApp(a).size)
    }

    @Test
    fun cloneInstallsEachPickAsANewUserAndLeavesThePage() {
        val page = open()
        check(page, hot, a)
        cloneAndWait(page)
        for (p in listOf(hot, a)) {
            assertTrue(CloneManager.get().isAppInstalled(0, p))
            assertTrue(CloneRecords.indexOf(p) != -1)
        }
        assertFalse(CloneManager.get().isAppInstalled(0, b))
        // Events follow the pick order; action is hot for the recommended row and select for the
        // system row, and space_id 1 goes with user 0.
        assertEquals(listOf("$hot hot 1", "$a select 1"), events.map { "${it["package_name"]} ${it["action"]} ${it["space_id"]}" })
        // the page only finishes: the Home below shows the new clones, no second Home is started
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(HomeActivity::class.java.name in started)
    }

    @Test
    fun secondCloneOfAnAppTakesTheNextFreeUser() {
        // Puts a first clone of a at user 0 outside the page; the call is asserted to return 1.
        assertEquals(1, CloneManager.get().installPackageAsUser(0, a))
        val page = open()
        check(page, a)
        cloneAndWait(page)
        assertEquals(listOf(0, 1), CloneManager.get().getAllUserIdsForApp(a).toList())
        // User 1 reports space_id 2, matching the previous test where user 0 gave 1: the user id
        // plus one.
        assertEquals("2", events.single()["space_id"])
    }
}
