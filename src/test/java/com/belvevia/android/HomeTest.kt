/*
 * Exercises HomeActivity against the clone engine with two fake device apps, Chat and Notes, each
 * given a label and a launcher activity. setUp resets the engine and clears ProcessManager's
 * records, so each test installs exactly the clones it needs through CloneManager before opening
 * the page. Because the list loads off the main thread, helpers poll with waitFor, lay the
 * RecyclerView out by hand to reach a row's binding, and open the long-press popup before clicking
 * its rows. Results are read back from the adapter, the engine, shared preferences, toasts,
 * dialogs and started intents.
 */
package com.belvevia.android

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.core.content.pm.ShortcutManagerCompat
import app.core.PackageService
import app.core.ProcessHost
import app.core.ProcessManager
import app.core.ProcessRecord
import clone.CloneManager
import com.belvevia.android.activity.FeedbackActivity
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.activity.ShortcutHandleActivity
import com.belvevia.android.activity.WebActivity
import com.belvevia.android.activity.saveInstallOrder
import com.belvevia.android.dialog.DeleteAppDialog
import com.belvevia.android.dialog.HorizontalCommonDialog
import com.belvevia.android.dialog.RenameDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import databinding.ItemHomeBinding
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The home page over the engine's clones: list, order, long-press menu and settings popup. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val chat = "com.example.chat"
    private val notes = "com.example.notes"
    private val app get() = RuntimeEnvironment.getApplication() as VmApplication
    /**
     * A getter, so each use asks CloneManager for its instance again.
     */
    private val cm get() = CloneManager.getInstance()

    @Before
    fun setUp() {
        // The Telegram row's intent takes its data from this value, as the settings test checks.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("telegram_url" to "https://t.me/group"))
        for ((pkg, label) in listOf(chat to "Chat", notes to "Notes")) {
            // The label set here is what the tiles show, as in Chat(1) below.
            val appInfo = ApplicationInfo().apply { packageName = pkg; enabled = true; nonLocalizedLabel = label }
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(pkg, "$pkg.Main"))
            shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(pkg, "$pkg.Main"),
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        PackageService.instanceHolder.value = null
        ProcessHost.getInstance().attachContext(app)
        // Clears running records that another test may have added, as the force-stop test does.
        ProcessManager.get().records.clear()
    }

    // the list loads on a background thread, then shows on the main one
    private fun waitFor(what: () -> Boolean) {
        // Up to 200 rounds, each advancing the main looper by 600 ms of virtual time and then
        // sleeping 10 ms of real time so background work can finish; throws AssertionError if the
        // condition never holds.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            if (what()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun home(count: Int): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Returns only once the adapter holds exactly count items, so home(0) also waits for the
        // empty load.
        waitFor { home.adapter.data.size == count }
        return home
    }

    private fun tile(home: HomeActivity, i: Int): ItemHomeBinding {
        // Measuring and laying out by hand at 1080 by 1920 makes the layout manager create views
        // for the visible positions; a position outside that area fails the non-null assertion.
        home.binding.rvContent.measure(1080, 1920)
        home.binding.rvContent.layout(0, 0, 1080, 1920)
        val view = home.binding.rvContent.layoutManager!!.findViewByPosition(i)!!
        return androidx.databinding.DataBindingUtil.getBinding(view)!!
    }

    private fun menu(home: HomeActivity, i: Int): View {
        // A long press on the tile's click view opens itemPopup; the returned content view holds
        // the menu rows.
        tile(home, i).clickView.performLongClick()
        return home.itemPopup!!.contentView!!
    }

    private fun click(root: View, id: Int) {
        // One second of virtual time first lets work posted while the view appeared run; the idle
        // after the click drains what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsTheEngineClonesWithNamesAndBadgesOrShowsEmpty() {
        val empty = home(0)
        assertEquals(View.VISIBLE, empty.emptyView.visibility)
        // first launch: the guide mask shows until tapped
        assertEquals(View.VISIBLE, empty.binding.maskView.visibility)
        empty.binding.maskView.performClick()
        assertEquals(View.GONE, empty.binding.maskView.visibility)

        cm.installPackageAsUser(0, chat)
        cm.installPackageAsUser(1, chat)
        // A name stored under pkg_name_<package>_<userId> replaces the label on that user's tile,
        // here user 1.
        app.getSharedPreferences("file_install_package_name", Context.MODE_PRIVATE).edit()
            .putString("pkg_name_${chat}_1", "Work chat").commit()
        val home = home(2)
        assertEquals(View.GONE, home.emptyView.visibility)
        // On this test's second home the mask stays gone after the tap on the first.
        assertEquals(View.GONE, home.binding.maskView.visibility)
        waitFor { tile(home, 1).appNameView.text.isNotEmpty() }
        // User 0, with no stored name, shows the label with (1) after it; user 1 shows the stored
        // name.
        assertEquals(listOf("Chat(1)", "Work chat"), (0..1).map { tile(home, it).appNameView.text.toString() })
        // The badge shows the user id plus one: user 0 reads 1, user 1 reads 2.
        assertEquals(listOf("1", "2"), (0..1).map { tile(home, it).userIdView.text.toString() })
        assertEquals(View.VISIBLE, tile(home, 1).userIdView.visibility)
    }

    @Test
    fun aRowReboundBeforeItsNameAndIconLoadShowsItsNewItem() {
        cm.installPackageAsUser(0, chat)
        cm.installPackageAsUser(0, notes)
        val home = home(2)
        waitFor { tile(home, 1).appNameView.text.isNotEmpty() }
        home.binding.rvContent.itemAnimator = null
        val (first, second) = home.adapter.data.toList()
        // Clearing name and icon makes the next bind start loading them again.
        first.appName = null
        first.icon = null
        home.adapter.notifyItemChanged(0)
        tile(home, 0) // bound again: the first item's name and icon load in the background
        // before they are in, the row is given the second item, as a fast scroll does
        home.adapter.data[0] = second
        home.adapter.notifyItemChanged(0)
        val row = tile(home, 0)
        // The row must keep the second item's name and icon after the first item's load finishes,
        // so a late result does not land on a row rebound to another item.
        waitFor { first.appName != null && first.icon != null }
        assertEquals(second.appName, row.appNameView.text.toString())
        assertTrue(row.iconView.drawable === second.icon)
    }

    @Test
    fun reorderIsSavedAndRestoredOnTheNextHome() {
        cm.installPackageAsUser(0, chat)
        cm.installPackageAsUser(0, notes)
        val home = home(2)
        val first = home.adapter.data[0].pkg.packageName
        // Moves the first item to the end of the two-item list; saveInstallOrder keeps that order
        // for the next home.
        home.moveApp(0, 1)
        home.saveInstallOrder()
        home.finish()
        val next = home(2)
        // drop(1) leaves the last item, which must be the one that was first.
        assertEquals(listOf(first), next.adapter.data.drop(1).map { it.pkg.packageName })
    }

    @Test
    fun longPressShowsTheMenuWithItsRowsAndATapInItsWindowActs() {
        cm.installPackageAsUser(0, chat)
        val home = home(1)
        val menu = menu(home, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val popup = home.itemPopup!!
        assertTrue(popup.isShowing)
        // Each row must be shown with a nonzero size, not just be present in the layout.
        for (row in listOf(R.id.tvAdd, R.id.tvRename, R.id.tvCreateShortcut, R.id.tvUninstall)) {
            assertTrue(menu.requireViewById<View>(row).run { isShown && width > 0 && height > 0 })
        }
        // a tap in the middle of the rename row, as the window gets it
        val at = IntArray(2).also { menu.requireViewById<View>(R.id.vRename).getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down then up at 50, 10 pixels from the row's top left, dispatched through the
            // popup's root view so its own touch handling picks the target.
            menu.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 50f, at[1] + 10f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is RenameDialog)
        // The one tap both opens the rename dialog and dismisses the popup.
        assertFalse(popup.isShowing)
    }

    @Test
    fun addAnotherCopyShowsItsTileForTheNextFreeUser() {
        cm.installPackageAsUser(0, chat)
        val home = home(1)
        click(menu(home, 0), R.id.vAdd)
        waitFor { home.adapter.data.size == 2 }
        assertEquals(listOf(0, 1), home.adapter.data.map { it.userId })
        // The new tile at user 1 appears without the engine installing chat for that user.
        assertFalse(cm.isAppInstalled(1, chat))
    }

    @Test
    fun renameStoresTheNameAndRefusesAnEmptyOne() {
        cm.installPackageAsUser(0, chat)
        val home = home(1)
        click(menu(home, 0), R.id.vRename)
        val dialog = ShadowDialog.getLatestDialog() as RenameDialog
        // A whitespace-only name is refused with a toast, and the dialog stays open.
        dialog.binding.etRename.setText("  ")
        click(dialog.binding.root, R.id.tvConfirm)
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.app_name_cannot_be_empty), ShadowToast.getTextOfLatestToast())
        // Surrounding spaces are trimmed, so Work is stored under the key for user 0 and shown on
        // the tile.
        dialog.binding.etRename.setText(" Work ")
        click(dialog.binding.root, R.id.tvConfirm)
        assertFalse(dialog.isShowing)
        assertEquals("Work", app.getSharedPreferences("file_install_package_name", Context.MODE_PRIVATE)
            .getString("pkg_name_${chat}_0", null))
        assertEquals("Work", tile(home, 0).appNameView.text.toString())
    }

    @Test
    fun forceStopShowsOnlyForARunningCloneAndStopsIt() {
        cm.installPackageAsUser(0, chat)
        val home = home(1)
        // With no running record for chat the force-stop row is hidden; the popup is dismissed
        // before the next long press.
        assertEquals(View.GONE, menu(home, 0).requireViewById<View>(R.id.tvForceStop).visibility)
        home.itemPopup!!.dismiss()
        // A ProcessRecord for chat makes the menu show the force-stop row.
        ProcessManager.get().records.add(ProcessRecord(4242, 10001, 0, chat, ApplicationInfo().apply { packageName = chat }))
        val running = menu(home, 0)
        assertEquals(View.VISIBLE, running.requireViewById<View>(R.id.tvForceStop).visibility)
        click(running, R.id.vForceStop)
        // Stopping clears the running state and confirms with the process_topped toast.
        assertFalse(ProcessManager.get().isRunning(chat, 0))
        assertEquals(app.getString(R.string.process_topped), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun createShortcutPinsOneThatOpensTheClone() {
        cm.installPackageAsUser(1, chat)
        val home = home(1)
        // Waits for the tile's icon before asking for a shortcut.
        waitFor { home.adapter.data[0].icon != null }
        click(menu(home, 0), R.id.vCreateShortcut)
        // Exactly one pinned shortcut must exist; its intent goes to ShortcutHandleActivity with
        // the package and user 1 as extras, and -1 would show a missing user.
        val intent = ShortcutManagerCompat.getShortcuts(app, ShortcutManagerCompat.FLAG_MATCH_PINNED).single().intent
        assertEquals(ShortcutHandleActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(chat, 1), listOf(intent.getStringExtra("extra_package"), intent.getIntExtra("extra_userId", -1)))
    }

    @Test
    fun deleteUninstallsAfterConfirm() {
        cm.installPackageAsUser(0, chat)
        cm.installPackageAsUser(1, chat)
        val home = home(2)
        click(menu(home, 1), R.id.vUninstall)
        val dialog = ShadowDialog.getLatestDialog() as DeleteAppDialog
        assertTrue(cm.isAppInstalled(1, chat))
        // Only user 1's copy goes; user 0 stays installed and is the only tile left.
        click(dialog.binding.root, R.id.tvConfirm)
        assertFalse(cm.isAppInstalled(1, chat))
        assertTrue(cm.isAppInstalled(0, chat))
        assertEquals(listOf(0), home.adapter.data.map { it.userId })
    }

    @Test
    fun settingsRowsOpenTheirPages() {
        val home = home(0)
        // For each row, mapValues opens the settings popup again, taps the row in the latest popup
        // window and keeps the intent the home then started.
        val opened = mapOf(R.id.vFeedback to "feedback", R.id.vTerms to "terms", R.id.vPrivacyPolicy to "privacy",
            R.id.vTelegram to "telegram").mapValues { (row, _) ->
            click(home.binding.root, R.id.icSetting)
            click(shadowOf(app).latestPopupWindow.contentView!!, row)
            shadowOf(home).nextStartedActivity
        }
        assertEquals(FeedbackActivity::class.java.name, opened[R.id.vFeedback]!!.component!!.className)
        // Terms is checked only by its title extra, privacy by both its target class and its
        // title.
        assertEquals(app.getString(R.string.terms_of_service), opened[R.id.vTerms]!!.getStringExtra("extra_title"))
        assertEquals(WebActivity::class.java.name, opened[R.id.vPrivacyPolicy]!!.component!!.className)
        assertEquals(app.getString(R.string.privacy_policy), opened[R.id.vPrivacyPolicy]!!.getStringExtra("extra_title"))
        assertEquals("https://t.me/group", opened[R.id.vTelegram]!!.dataString)
    }

    @Test
    fun pluginDialogDownloadOpensTheStorePageOrAsksForTheStore() {
        cm.installPackageAsUser(0, chat)
        val home = home(1)
        // Robolectric's clones read as 32-bit and the plugin is not on the device
        for (store in listOf(false, true)) {
            if (store) {
                val page = ComponentName("com.example.store", "com.example.store.Details")
                shadowOf(app.packageManager).addActivityIfNotPresent(page)
                // An activity handling VIEW on the market scheme makes the store resolvable in the
                // second round; in the first round there is none, so a toast asks for the store.
                shadowOf(app.packageManager).addIntentFilterForActivity(page,
                    IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
            }
            // Tapping the tile raises the plugin dialog; confirming it dismisses the dialog in
            // both rounds.
            click(tile(home, 0).root, R.id.vClick)
            val dialog = ShadowDialog.getLatestDialog() as HorizontalCommonDialog
            click(dialog.binding.root, R.id.tvSure)
            assertFalse(dialog.isShowing)
            if (store) assertEquals("market://details?id=com.bradaria.android.arm32", shadowOf(home).nextStartedActivity.dataString)
            else assertEquals(app.getString(R.string.please_install_play_store_first), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun whatsAppTileOpensStraightWhileWhatsWebIsOff() {
        val wa = "com.whatsapp"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = wa; applicationInfo = ApplicationInfo().apply { packageName = wa; enabled = true }
        })
        // This package is the one the store URI above names; with it installed, the tap opens the
        // clone directly.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.bradaria.android.arm32" })
        cm.installPackageAsUser(0, wa)
        val home = home(1)
        click(tile(home, 0).root, R.id.vClick)
        // No web dialog is made, matching WhatsWeb being off in this class.
        assertEquals(null, home.webDialog)
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ShortcutHandleActivity::class.java.name, opened.component!!.className)
        assertEquals(wa, opened.getStringExtra("extra_package"))
    }

    @Test
    fun deviceUpdateOfAClonedAppKeepsItsTile() {
        cm.installPackageAsUser(0, chat)
        val home = home(1)
        for (action in listOf(Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED)) {
            // Removed, added and replaced, each marked as replacing, model an update of chat on
            // the device; the tile must stay.
            app.sendBroadcast(Intent(action, android.net.Uri.parse("package:$chat")).putExtra(Intent.EXTRA_REPLACING, true))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(chat), home.adapter.data.map { it.pkg.packageName })
    }
}
