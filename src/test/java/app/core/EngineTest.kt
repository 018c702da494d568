/*
 * Tests the engine's package service, mostly through CloneManager, over two apps installed in
 * Robolectric's package manager. One app requests CAMERA and a signature permission, and the other
 * defines that permission. startEngine drops the PackageService instance, attaches again and waits
 * until the service is ready, so a test can check what a restart reads back. The tests cover
 * install and uninstall per user, activity resolution, component state, permission and signature
 * checks, an update found at start, package observers, the numbered invoker calls and the host
 * provider that passes results on to CallbackManager.
 */
package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PermissionInfo
import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Parcel
import clone.CloneManager
import com.pelvator.sdk.client.GDYPA
import manager.CallbackManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The engine's package service as the UI reaches it through CloneManager, over two apps on the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EngineTest {
    private val chat = "com.example.chat"
    private val notes = "com.example.notes"
    private val secret = "com.example.notes.permission.SECRET"
    private lateinit var app: Application
    /**
     * cm is a getter, so each use asks CloneManager.getInstance again instead of keeping one
     * instance across restarts.
     */
    private val cm get() = CloneManager.getInstance()

    /**
     * Puts an app on the simulated device with a launcher activity named pkg.Main, which the
     * resolve tests expect. defined, if given, becomes the only permission the app declares.
     */
    private fun device(pkg: String, requested: Array<String>, defined: PermissionInfo? = null) {
        val appInfo = ApplicationInfo().apply { packageName = pkg; enabled = true }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg; applicationInfo = appInfo
            requestedPermissions = requested; permissions = defined?.let { arrayOf(it) }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(pkg, "$pkg.Main"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(pkg, "$pkg.Main"),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    // a new engine over the same files, as at the next start of the process
    private fun startEngine() {
        PackageService.instanceHolder.value = null
        ProcessHost.getInstance().attachContext(app)
        // The tests read the service only after waitForReady returns on the new instance.
        PackageService.getInstance().waitForReady()
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        device(chat, arrayOf(android.Manifest.permission.CAMERA, secret))
        device(notes, arrayOf(), PermissionInfo().apply {
            name = secret; packageName = notes; protectionLevel = PermissionInfo.PROTECTION_SIGNATURE
        })
        startEngine()
    }

    @Test
    fun installForTwoUsersKeepsBothAcrossRestartAndUninstallLeavesTheOther() {
        // installPackageAsUser answers 1 when it installs and -1 when that user already has the
        // clone.
        assertEquals(1, cm.installPackageAsUser(0, chat))
        assertEquals(1, cm.installPackageAsUser(1, chat))
        assertEquals(-1, cm.installPackageAsUser(1, chat)) // already installed for that user
        assertArrayEquals(intArrayOf(0, 1), cm.getAllUserIdsForApp(chat))
        // The appId is shared by every user. User 1's uid is 100000 plus the appId, following
        // Android's per-user uid layout.
        val appId = PackageService.getInstance().getPackageSetting(chat).appId
        assertEquals(100000 + appId, cm.getInstalledPackageInfo(1, chat)!!.applicationInfo!!.uid)
        assertTrue(cm.isAppInstalled(0, chat) && cm.isInstalled(1, chat))
        assertFalse(cm.isAppInstalled(2, chat) || cm.isAppInstalled(0, notes))
        assertFalse(cm.isHidden(1, chat) || cm.isVMSplit(1, chat))

        // After a restart both users and the same appId are read back.
        startEngine()
        assertArrayEquals(intArrayOf(0, 1), cm.getAllUserIdsForApp(chat))
        assertEquals(appId, PackageService.getInstance().getPackageSetting(chat).appId)

        // Uninstalling for user 1 keeps user 0's copy. After another restart, a second uninstall
        // for user 1 answers -2.
        assertEquals(1, core.CloneManager.getInstance().uninstallApp(1, chat))
        assertFalse(cm.isAppInstalled(1, chat))
        assertTrue(cm.isAppInstalled(0, chat))
        startEngine()
        assertArrayEquals(intArrayOf(0), cm.getAllUserIdsForApp(chat))
        assertEquals(-2, cm.uninstallApp(1, chat))
    }

    @Test
    fun launchActivityResolvesForTheCloneUserOnly() {
        cm.installPackageAsUser(1, chat)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(chat)
        val service = PackageService.getInstance()
        // For user 1, resolveActivity finds pkg.Main with a uid composed from user 1 and the
        // appId. User 0 has no clone, so it resolves nothing.
        val info = service.resolveActivity(0, 1, launch, null)!!.activityInfo
        assertEquals("$chat.Main", info.name)
        assertEquals(UidUtils.composeUid(1, service.getPackageSetting(chat).appId), info.applicationInfo.uid)
        assertNull(service.resolveActivity(0, 0, launch, null))
    }

    @Test
    fun permissionChecksFollowTheVirtualTables() {
        cm.installPackageAsUser(0, chat)
        cm.installPackageAsUser(0, notes)
        val service = PackageService.getInstance()
        // not requested by the clone
        assertEquals(-1, service.checkPermission(android.Manifest.permission.RECORD_AUDIO, 0, chat, app.packageName))
        // a signature permission another clone defines: its owner holds it, others do not
        assertEquals(0, service.checkPermission(secret, 0, notes, app.packageName))
        // chat requests the signature permission but does not define it, so it gets -1, while
        // notes, the owner, gets 0.
        assertEquals(-1, service.checkPermission(secret, 0, chat, app.packageName))
        assertEquals(secret, service.getPermissionInfo(0, 0, secret)!!.name)
        // a signature check for a user without the clone, whose app has left the device: unknown
        shadowOf(app.packageManager).deletePackage(chat)
        // chat is now gone from the device and user 1 has no clone of it, so checkSignatures
        // answers -4.
        assertEquals(-4, service.checkSignatures(chat, 1, notes))
        // gone with the last copy of its owner
        cm.uninstallApp(0, notes)
        // notes was installed only for user 0, so removing that copy also removes the permission
        // it defined.
        assertNull(service.getPermissionInfo(0, 0, secret))
    }

    @Test
    fun componentStateIsPerUserAndResetsToDefault() {
        cm.installPackageAsUser(0, chat)
        cm.installPackageAsUser(1, chat)
        val service = PackageService.getInstance()
        val main = ComponentName(chat, "$chat.Main")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(chat)
        // State 2 disables pkg.Main for user 1 only. Resolution then fails for user 1, and user 0
        // still reads state 0. Setting state 0 again restores both the state and the resolution.
        service.setComponentEnabled(main, 2, 0, 1)
        assertEquals(2, service.getComponentEnabledState(main, 1))
        assertNull(service.resolveActivity(0, 1, launch, null))
        assertEquals(0, service.getComponentEnabledState(main, 0))
        service.setComponentEnabled(main, 0, 0, 1)
        assertEquals(0, service.getComponentEnabledState(main, 1))
        assertEquals("$chat.Main", service.resolveActivity(0, 1, launch, null)!!.activityInfo.name)
    }

    @Test
    fun anUpdateFoundAtStartKeepsTheCloneIdAndComponentState() {
        cm.installPackageAsUser(1, chat)
        val main = ComponentName(chat, "$chat.Main")
        PackageService.getInstance().setComponentEnabled(main, 2, 0, 1)
        // Running the service looper a second ahead lets the delayed save of the component state
        // happen before the restart reads it.
        shadowOf(PackageService.getInstance().handlerThread.looper).idleFor(Duration.ofSeconds(1)) // saved a second later
        val appId = PackageService.getInstance().getPackageSetting(chat).appId
        // the app is updated on the device while the engine is down
        val updated = app.packageManager.getPackageInfo(chat, 0).apply { versionCode = 2 }
        shadowOf(app.packageManager).installPackage(updated)
        // At start the engine picks up the new version but keeps the old appId and the disabled
        // component.
        startEngine()
        val state = PackageService.getInstance().getPackageSetting(chat)
        assertEquals(2, state.versionCode)
        assertEquals(appId, state.appId)
        assertEquals(2, PackageService.getInstance().getComponentEnabledState(main, 1))
    }

    @Test
    fun observersHearInstallsAndUninstallsWhileAnotherHasDied() {
        val seen = ArrayList<Int>()
        // dead throws on every transaction, and live records the code of each transaction it
        // receives.
        val dead = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw DeadObjectException()
        }
        val live = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean { seen += code; return true }
        }
        PackageService.getInstance().registerObserver(PackageObserverProxy(live))
        // The dead observer is registered after live, and live must still hear every event.
        PackageService.getInstance().registerObserver(PackageObserverProxy(dead))
        assertEquals(1, cm.installPackageAsUser(0, chat))
        assertEquals(1, cm.installPackageAsUser(1, chat))
        assertEquals(1, core.CloneManager.getInstance().uninstallApp(1, chat))
        // Each install reaches live as code 1 and the uninstall as code 2, and the dead observer
        // does not stop delivery.
        assertEquals(listOf(1, 1, 2), seen)
    }

    @Test
    fun installingAnAppNotOnTheDeviceFails() {
        // An app that is not on the device cannot be cloned: the install answers -2 and records
        // nothing.
        assertEquals(-2, cm.installPackageAsUser(0, "com.example.absent"))
        assertFalse(cm.isAppInstalled(0, "com.example.absent"))
    }

    @Test
    fun runningQueryAndForceStopAnswerFromTheEngineRecords() {
        val appInfo = ApplicationInfo().apply { packageName = chat }
        // A process record for chat as user 1 lets the running check answer from ProcessManager's
        // records.
        ProcessManager.get().records.add(ProcessRecord(4242, 100000 + 10001, 1, chat, appInfo))
        // Code 29 answers true only for the user in the record. Code 19, sent through
        // RemoteCommand, stops chat for user 1, and a check through another invoker with spread
        // arguments then sees it stopped.
        assertEquals(true, hiddenapi.HiddenApiInvoker.call(29, arrayOf<Any?>(chat, 1)))
        assertEquals(false, hiddenapi.HiddenApiInvoker.call(29, arrayOf<Any?>(chat, 0)))
        remote.RemoteCommand.send(19, arrayOf(chat, 1, "user kill"))
        assertEquals(false, ipc.HiddenApiInvoker.call(29, chat, 1))
    }

    @Test
    fun hostProviderHandsResultsToTheCallbacks() {
        val seen = ArrayList<String>()
        val callback = object : CallbackManager.Callback {
            override fun onInstallResult(data: clone.PackageMonitor.InstalledAppData) { seen += "in ${data.packageName} ${data.userId}" }
            override fun onUninstallResult(data: clone.PackageMonitor.InstalledAppData) { seen += "un ${data.packageName} ${data.code}" }
        }
        CallbackManager.getInstance().callbacks.add(callback)
        try {
            // The provider's call with "callback_method_name" passes the bundle's command,
            // package, return code and user id on to the registered callbacks.
            val provider = Robolectric.setupContentProvider(GDYPA::class.java)
            for (cmd in 1..2) {
                provider.call("callback_method_name", null, Bundle().apply {
                    putInt("callback_event_cmd", cmd); putString("key_package_name", chat)
                    putInt("key_package_return_code", 1); putInt("key_package_userid", 3)
                })
            }
            // Command 1 reaches onInstallResult, which records the user id, and command 2 reaches
            // onUninstallResult, which records the return code.
            assertEquals(listOf("in $chat 3", "un $chat 1"), seen)
        } finally {
            // Removed in finally so the callback does not stay registered for other tests.
            CallbackManager.getInstance().callbacks.remove(callback)
        }
    }
}
