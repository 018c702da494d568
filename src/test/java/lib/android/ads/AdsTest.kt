/*
 * Drives the ad manager end to end under Robolectric. Each test writes scene configs into Firebase
 * Remote Config defaults, loads and shows interstitials, banners or natives, and checks three
 * things: the callback trail in results, the activity started, and the timestamps in PrefsStore.
 * setUp resets the static singletons and flags the manager keeps between tests, then starts the
 * SDKs and registers the sources under ids 1001, 1002 and 1003. Scenes list those ids in priority
 * order, and the failure of a given SDK is simulated by setting its loadError field.
 */
package lib.android.ads

import agreement.RemoteConfigManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import app.ads.AdmobAdManager
import app.ads.InsertOnlyAdManager
import app.ads.MaxAdManager
import callback.AdLoadCallback
import callback.AdReadyListener
import callback.AdStateListener
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.bradaria.android.utils.AppContext
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lib.android.ads.activity.InsertAdHandlerActivity
import lib.android.ads.mgr.AdManager
import lib.android.ads.mgr.AdPolicy
import lib.android.ads.mgr.BaseAdManager
import lib.android.ads.mgr.ConsentManager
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
import org.robolectric.annotation.Config
import prefs.PrefsStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTest {
    private lateinit var activity: Activity
    private lateinit var ads: AdManager
    /**
     * Load outcomes are appended in order, so a test compares the whole trail, such as
     * listOf("loaded", "failed").
     */
    private val results = mutableListOf<String>()
    private val callback = object : AdLoadCallback {
        override fun onSuccess() { results += "loaded" }
        override fun onFailure() { results += "failed" }
    }

    /**
     * Builds an enabled scene as a key and its JSON. extra is pasted right after the sources
     * array, so it must begin with a comma: passing ,"show_interval":60 gives
     * {"enabled":true,"sources":[...],"show_interval":60}.
     */
    private fun scene(id: String, sources: String, extra: String = "") =
        id to """{"enabled":true,"sources":[$sources]$extra}"""

    /**
     * A later call with the same scene key replaces the earlier value, which the switch-off step
     * in the splash test relies on.
     */
    private fun remoteConfig(vararg scenes: Pair<String, String>) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*scenes))
    }

    private fun now() = System.currentTimeMillis()

    @Before
    fun setUp() {
        // This is set first, because initSdk below is passed AppContext.context.
        AppContext.setContext(RuntimeEnvironment.getApplication())
        RemoteConfigManager.getInstance()
        // Clearing the injected load errors and resetting consent keeps one test's failures from
        // carrying into the next.
        MobileAds.loadError = null
        AppLovinSdk.loadError = null
        UserMessagingPlatform.reset()
        UserMessagingPlatform.consentGiven = true
        // These singletons and SDK-ready flags are static. Without the reset, getInstance would
        // return the previous test's manager and initSdk would find the SDKs already started.
        ConsentManager.instance = null
        AdManager.instance = null
        BaseAdManager.initialized = false
        BaseAdManager.admobReady.set(false)
        BaseAdManager.applovinReady.set(false)
        // as VmApplication starts the ads
        ads = AdManager.getInstance()
        ads.initSdk(AppContext.context)
        // A scene's platform value picks the manager: 1001 is AdmobAdManager, 1002 is MaxAdManager
        // and 1003 is InsertOnlyAdManager.
        ads.adSourceMap["1002"] = MaxAdManager()
        ads.adSourceMap["1001"] = AdmobAdManager()
        ads.adSourceMap["1003"] = InsertOnlyAdManager()
        // setup() drives the activity through create, start and resume, so ads are started from a
        // live screen.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun sdksStartOnceAndTellTheirListenerOnce() {
        // This undoes the start made in setUp, so the next initSdk starts the SDKs again with the
        // listener in place. The second call finds them started and must not call the listener
        // again, which keeps ready at 1.
        BaseAdManager.initialized = false
        BaseAdManager.admobReady.set(false)
        BaseAdManager.applovinReady.set(false)
        var ready = 0
        ads.readyListener = AdReadyListener { ready++ }
        ads.initSdk(AppContext.context)
        assertEquals(1, ready)
        ads.initSdk(AppContext.context) // another screen starts
        assertEquals(1, ready)
    }

    @Test
    fun splashInterstitialShowsWhenAllowedAndReportsFailureOrRefusal() {
        // A successful show starts AdMob's AdActivity and stamps key_insert_ad_time, which is
        // checked to be within 5 s of now.
        remoteConfig(scene("ad_scene_home_insert", """{"platform":"1001"}"""))
        assertTrue(AdManager.isInsertAllowed())
        ads.loadInsert(activity, "ad_scene_home_insert", callback)
        assertEquals(listOf("loaded"), results)
        assertTrue(ads.showInsert(activity, "ad_scene_home_insert", null))
        assertEquals(AdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(now() - PrefsStore.getLong("key_insert_ad_time", 0L) < 5000)

        // the next load fails: the splash hears it and goes on
        MobileAds.loadError = "no fill"
        ads.loadInsert(activity, "ad_scene_home_insert", callback)
        assertEquals(listOf("loaded", "failed"), results)
        // The failed load left nothing ready, so showInsert returns false.
        assertFalse(ads.showInsert(activity, "ad_scene_home_insert", null))

        // switched off remotely: neither allowed nor shown
        remoteConfig("ad_scene_home_insert" to """{"enabled":false,"sources":[{"platform":"1001"}]}""")
        // putLong takes the value first and then the key. Zeroing the last-shown time rules out
        // the interval, so the false results below come from "enabled":false alone.
        PrefsStore.putLong(0L, "key_insert_ad_time")
        assertFalse(AdManager.isInsertAllowed())
        assertFalse(ads.showInsert(activity, "ad_scene_home_insert", null))
    }

    @Test
    fun newUserWindowAndIntervalsBlockASecondInterstitialUntilPassed() {
        val id = "ad_scene_vapp_insert"
        // The new-user window is ad_global_avoid_time seconds counted from install_time. An
        // install 1000 s ago with a 3600 s window blocks the scene, and the load calls back
        // nothing. Moving the install to 3601 s ago puts it past the window.
        remoteConfig(scene(id, """{"platform":"1001"}""", ""","show_interval":60"""))
        PrefsStore.putLong(3600L, "ad_global_avoid_time")
        PrefsStore.putLong(now() - 1000_000L, "install_time")
        assertFalse(AdPolicy.isAdAllowed(id))
        ads.loadInsert(activity, id, callback)
        assertTrue(results.isEmpty())
        PrefsStore.putLong(now() - 3601_000L, "install_time")
        assertTrue(AdPolicy.isAdAllowed(id))

        ads.loadInsert(activity, id, callback)
        assertTrue(ads.showInsert(activity, id, null))
        // The loads before and after the show both succeed, so an ad is ready and only timing can
        // refuse the next show.
        ads.loadInsert(activity, id, callback)
        assertEquals(listOf("loaded", "loaded"), results)
        // within the global 10 s
        assertFalse(ads.showInsert(activity, id, null))
        // global interval passed, the scene's own 60 s not yet
        PrefsStore.putLong(now() - 11_000L, "key_insert_ad_time")
        // The global key is now 11 s old, past the 10 s gap. The scene's own key, the global key
        // name plus _ and the scene id, was stamped by the earlier show, so its 60 s have not
        // passed.
        assertFalse(ads.showInsert(activity, id, null))
        // Backdating the scene key by 61 s passes show_interval 60.
        PrefsStore.putLong(now() - 61_000L, "key_insert_ad_time_$id")
        assertTrue(ads.showInsert(activity, id, null))
    }

    @Test
    fun failedSourceFallsBackToTheNextInTheScenesList() {
        // Sources are tried in listed order. With AdMob failing, the load falls through to 1002
        // and still reports a single loaded, and the show opens AppLovin's full-screen activity.
        // When both sources fail, the callback hears one failed, not one per source.
        remoteConfig(scene("ad_scene_home_insert", """{"platform":"1001"},{"platform":"1002"}"""))
        MobileAds.loadError = "no fill"
        ads.loadInsert(activity, "ad_scene_home_insert", callback)
        assertEquals(listOf("loaded"), results)
        assertTrue(ads.showInsert(activity, "ad_scene_home_insert", null))
        assertEquals(AppLovinFullscreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        AppLovinSdk.loadError = "no fill"
        ads.loadInsert(activity, "ad_scene_home_insert", callback)
        assertEquals(listOf("loaded", "failed"), results)
    }

    @Test
    fun homeBannerAndNativeLoadIntoTheirContainers() {
        // Banner and native loads report through the scene listener rather than a callback. The
        // listener picks a container by scene id and walks that scene's priority list from index
        // 0. The banner ends up as AdMob's AdView even though 1003 is listed first.
        remoteConfig(
            scene("ad_scene_home_banner", """{"platform":"1003"},{"platform":"1001"}"""),
            scene("ad_scene_home_native", """{"platform":"1002"}""")
        )
        val banner = FrameLayout(activity)
        val native = FrameLayout(activity)
        // what HomeActivity's scene listener does
        ads.listeners.add(AdStateListener { scene ->
            if (scene == "ad_scene_home_banner") {
                ads.showBannerRecursive(activity, AdManager.getPriorityList(scene), scene, 0, banner) { banner.tag = null }
            } else {
                ads.showNativeRecursive(activity, AdManager.getPriorityList(scene), scene, 0, native) { native.tag = null }
            }
        })
        ads.loadHomeBanner(activity)
        ads.loadHomeNative(activity)
        // Runs the work the loads posted to the main looper, so the ad views are in their
        // containers before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(banner.getChildAt(0) is AdView)
        assertTrue(native.getChildAt(0) is MaxNativeAdView)
    }

    @Test
    fun consentIsAskedBeforeAdsLoad() {
        remoteConfig(scene("ad_scene_home_insert", """{"platform":"1001"}"""))
        // Without consent, the load shows the form once, reports failed and leaves no interstitial
        // ready from index 0 of the list. Once consent is given, the next load shows the form a
        // second time and succeeds, and a third load shows no form.
        UserMessagingPlatform.consentGiven = false
        ads.loadInsert(activity, "ad_scene_home_insert", callback)
        assertEquals(1, UserMessagingPlatform.formsShown)
        assertEquals(listOf("failed"), results)
        assertFalse(ads.hasInsertAvailable(AdManager.getPriorityList("ad_scene_home_insert"), 0))

        UserMessagingPlatform.consentGiven = true
        ads.loadInsert(activity, "ad_scene_home_insert", callback)
        assertEquals(2, UserMessagingPlatform.formsShown)
        assertEquals(listOf("failed", "loaded"), results)
        // once given, later loads do not ask again
        ads.loadInsert(activity, "ad_scene_home_insert", callback)
        assertEquals(2, UserMessagingPlatform.formsShown)
    }

    @Test
    fun shortcutInterstitialRunsOnItsOwnScreenAndHandsBackWhenClosed() {
        // This scene does not show from the caller. showInsert starts InsertAdHandlerActivity from
        // the application, passing the source id in key_insert_source, and that activity starts
        // AdActivity.
        val id = "ad_scene_shortcut_insert"
        remoteConfig(scene(id, """{"platform":"1001"}"""))
        ads.loadInsert(activity, id, callback)
        var done = false
        assertTrue(ads.showInsert(activity, id) { done = true })
        val app = RuntimeEnvironment.getApplication()
        // The intent is read from the application's shadow, because the handler is started from
        // the application and not from the activity.
        val handlerIntent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(InsertAdHandlerActivity::class.java.name, handlerIntent.component!!.className)
        assertEquals("1001", handlerIntent.getStringExtra("key_insert_source"))

        val handler = Robolectric.buildActivity(InsertAdHandlerActivity::class.java, handlerIntent).setup()
        val adIntent = shadowOf(handler.get()).nextStartedActivity
        assertEquals(AdActivity::class.java.name, adIntent.component!!.className)
        // Destroying the ad activity plays the ad being closed, and after it the handler must be
        // finishing with RESULT_OK.
        Robolectric.buildActivity(AdActivity::class.java, adIntent).setup().destroy()
        assertTrue(handler.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(handler.get()).resultCode)
        assertFalse(done) // the adapter hands this scene to the handler, not to the caller's callback
    }
}
