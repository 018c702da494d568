/*
 * Tests CloneManager.launchApp, which starts the GDYAA stub activity with the clone's launcher
 * intent and user id as extras, together with the numbered hidden API calls that report and end
 * the clone's run. Launches fail for a user without the clone and once the device package is gone.
 * The file also tests ActivityInstrumentation's routing between its delegate and base, and
 * ActivityStartInterceptor over a plain object with getIntentSender. setUp installs chat with a
 * launcher activity in Robolectric's package manager and clears ProcessManager's records.
 */
package app.core

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import clone.CloneManager
import com.pelvator.sdk.core.GDYAA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Launching a clone through the engine, its running state and force stop, as CloneManager and the numbered calls reach them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchTest {
    private val chat = "com.example.chat"
    private lateinit var app: Application
    /**
     * Looked up on each use, not kept.
     */
    private val cm get() = CloneManager.getInstance()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // An enabled device package with Main as its launcher activity, which launchApp needs to
        // find.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = chat; applicationInfo = ApplicationInfo().apply { packageName = chat; enabled = true }
        })
        val main = ComponentName(chat, "$chat.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Clears the cached PackageService so none from an earlier test carries over.
        PackageService.instanceHolder.value = null
        ProcessHost.getInstance().attachContext(app)
        // Empties ProcessManager's records so no state from an earlier test carries in.
        ProcessManager.get().records.clear()
    }

    /**
     * A failed launch throws ActivityNotFoundException, starts nothing, and leaves call 29
     * answering false for that user.
     */
    private fun assertLaunchFails(userId: Int) {
        try {
            cm.launchApp(userId, chat)
            fail("launched")
        } catch (expected: ActivityNotFoundException) {
        }
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(false, ipc.HiddenApiInvoker.call(29, chat, userId))
    }

    @Test
    fun launchStartsTheStubForTheCloneAndForceStopEndsIt() {
        cm.installPackageAsUser(1, chat)
        cm.launchApp(1, chat)
        val started = shadowOf(app).nextStartedActivity
        // The activity actually started is the stub, not the clone's Main.
        assertEquals(GDYAA::class.java.name, started.component!!.className)
        assertEquals(ComponentName(chat, "$chat.Main"), started.getParcelableExtra<Intent>(IntentRouter.EXTRA_INTENT)!!.component)
        assertEquals(1, started.getIntExtra(IntentRouter.EXTRA_USER_ID, -1))
        // After a launch for user 1, call 29 answers true for user 1 and false for user 0.
        assertEquals(true, hiddenapi.HiddenApiInvoker.call(29, arrayOf<Any?>(chat, 1)))
        assertEquals(false, hiddenapi.HiddenApiInvoker.call(29, arrayOf<Any?>(chat, 0)))

        // After call 19 with the package, user 1 and a reason string, call 29 answers false for
        // user 1.
        ipc.HiddenApiInvoker.call(19, chat, 1, "user kill")
        assertEquals(false, ipc.HiddenApiInvoker.call(29, chat, 1))
    }

    @Test
    fun launchFailsForAUserWithoutTheCloneOrWhenTheDeviceCopyIsGone() {
        cm.installPackageAsUser(1, chat)
        // User 2 never had the clone installed.
        assertLaunchFails(2)
        shadowOf(app.packageManager).deletePackage(chat)
        // Deleting the device copy leaves the clone installed for user 1, yet its launch now
        // fails.
        assertTrue(cm.isAppInstalled(1, chat))
        assertLaunchFails(1)
    }

    @Test
    fun instrumentationRoutesToItsDelegateAndNestedCallsToTheOriginal() {
        val calls = ArrayList<String>()
        val base = object : android.app.Instrumentation() {
            override fun callActivityOnUserLeaving(activity: android.app.Activity) { calls += "base" }
        }
        val wrapper = ActivityInstrumentation(base)
        // The delegate calls back into the wrapper from inside its own handling.
        wrapper.delegate = object : android.app.Instrumentation() {
            override fun callActivityOnUserLeaving(activity: android.app.Activity) {
                calls += "delegate"
                wrapper.callActivityOnUserLeaving(activity)
            }
        }
        wrapper.callActivityOnUserLeaving(android.app.Activity())
        wrapper.callActivityOnUserLeaving(android.app.Activity())
        // Each outer call runs the delegate once, and its nested call goes to base rather than
        // back to the delegate, so there is no endless recursion.
        assertEquals(listOf("delegate", "base", "delegate", "base"), calls)
        // the process's own instrumentation is the one the holder wraps
        val held = InstrumentationHolder().get() as ActivityInstrumentation
        // The holder's wrapper falls back on the instrumentation in ActivityThread's
        // mInstrumentation field.
        assertSame(ActivityThreadAccess.mInstrumentation.get(ActivityThreadAccess.getActivityThread()), held.fallback)
    }

    // the framework's getIntentSender as the hook calls it through: it answers with the sender it made
    class FakeActivityManager {
        /**
         * The intents the hook passed through, for the test to inspect.
         */
        var intents: Array<Intent>? = null
        fun getIntentSender(type: Int, pkg: String?, token: IBinder?, who: String?, code: Int, intents: Array<Intent>?,
                            types: Array<String?>?, flags: Int, options: Bundle?, userId: Int): IInterface {
            this.intents = intents
            return object : IInterface { override fun asBinder() = Binder() }
        }
    }

    @Test
    fun aClonesActivityPendingIntentTargetsTheStubAndIsRecorded() {
        // Session 7 for uid 1, with an ApplicationInfo for chat.
        ProcessHost.getInstance().remoteSession = RemoteSession(7, 1, ApplicationInfo().apply { packageName = chat })
        try {
            val am = FakeActivityManager()
            val open = Intent().setClassName(chat, "$chat.Main")
            // Type 2, package chat, request code 5, one intent, flags 0, user 0; with session 7,
            // the code becomes 5 + 7 = 12.
            val args = arrayOf<Any?>(2, chat, null, null, 5, arrayOf(open), arrayOf<String?>(null), 0, null, 0)
            val method = FakeActivityManager::class.java.methods.single { it.name == "getIntentSender" }
            // The interceptor has already called getIntentSender on the fake by reflection, so its
            // intents are in place.
            assertTrue(ActivityStartInterceptor(0).shouldIntercept(am, method, args))
            // The intent the fake received is the stub intent that wraps the clone's intent.
            val stub = am.intents!!.single()
            assertEquals(GDYAA::class.java.name, stub.component!!.className)
            assertEquals(open.component, stub.getParcelableExtra<Intent>(IntentRouter.EXTRA_INTENT)!!.component)
            assertEquals(1, stub.getIntExtra(IntentRouter.EXTRA_USER_ID, -1))
            assertEquals(12, args[4]) // the request code is offset by the clone's session
            val record = ProcessManager.get().pendingIntents.last()
            // The record keeps the package, the type 2, uid 1 and session 7.
            assertEquals(listOf<Any>(chat, 2, 1, 7), listOf(record.packageName, record.type, record.uid, record.session))
        } finally {
            // Clears the session even if an assertion fails, so later tests run as the host.
            ProcessHost.getInstance().remoteSession = null
        }
    }
}
