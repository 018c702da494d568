package app.core

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import clone.CloneManager
import com.pelvator.sdk.core.GDYAA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    private val cm get() = CloneManager.getInstance()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = chat; applicationInfo = ApplicationInfo().apply { packageName = chat; enabled = true }
        })
        val main = ComponentName(chat, "$chat.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        PackageService.instanceHolder.value = null
        ProcessHost.getInstance().attachContext(app)
        ProcessManager.get().records.clear()
    }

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
        assertEquals(GDYAA::class.java.name, started.component!!.className)
        assertEquals(ComponentName(chat, "$chat.Main"), started.getParcelableExtra<Intent>(IntentRouter.EXTRA_INTENT)!!.component)
        assertEquals(1, started.getIntExtra(IntentRouter.EXTRA_USER_ID, -1))
        assertEquals(true, hiddenapi.HiddenApiInvoker.call(29, arrayOf<Any?>(chat, 1)))
        assertEquals(false, hiddenapi.HiddenApiInvoker.call(29, arrayOf<Any?>(chat, 0)))

        ipc.HiddenApiInvoker.call(19, chat, 1, "user kill")
        assertEquals(false, ipc.HiddenApiInvoker.call(29, chat, 1))
    }

    @Test
    fun launchFailsForAUserWithoutTheCloneOrWhenTheDeviceCopyIsGone() {
        cm.installPackageAsUser(1, chat)
        assertLaunchFails(2)
        shadowOf(app.packageManager).deletePackage(chat)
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
        wrapper.delegate = object : android.app.Instrumentation() {
            override fun callActivityOnUserLeaving(activity: android.app.Activity) {
                calls += "delegate"
                wrapper.callActivityOnUserLeaving(activity)
            }
        }
        wrapper.callActivityOnUserLeaving(android.app.Activity())
        wrapper.callActivityOnUserLeaving(android.app.Activity())
        assertEquals(listOf("delegate", "base", "delegate", "base"), calls)
    }
}
