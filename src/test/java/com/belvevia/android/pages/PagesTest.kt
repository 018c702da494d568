/*
 * Checks single pages and services under Robolectric: the web page's loading and error states,
 * feedback submission, the banned-tips page opened by a broadcast, the resume interstitial when a
 * clone finishes, restarting the service on a microphone grant, and the foreground service's
 * notification. Pages are built either from the intent another activity started or directly with
 * buildActivity. Remote config defaults turn features and ad scenes on per test. Broadcasts take
 * effect only once the main looper is idled. FeedbackApi.sent, WebCloneManager.webUserIds and
 * VmApplication's pendingList are shared across tests in the JVM, so tests clear or snapshot them
 * first.
 */
package com.belvevia.android.pages

import android.app.AppOpsManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import agreement.CloneRecords
import app.android.webscan.web.BaseScanWebActivity
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.activity.FeedbackActivity
import com.belvevia.android.activity.WebActivity
import com.belvevia.android.activity.WhatsAppBannedTipsActivity
import com.belvevia.android.dialog.WhatsAppRecommendDialog
import com.belvevia.android.network.FeedbackApi
import com.belvevia.android.network.model.AppInfo
import com.belvevia.android.service.ForegroundService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import web.WebCloneManager
import java.time.Duration
import lib.android.ads.activity.InsertAdHandlerActivity
import lib.android.ads.mgr.AdManager

@RunWith(RobolectricTestRunner::class)
class PagesTest {
    /**
     * A getter, so each test reads the Application Robolectric built for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun webPageLoadsItsUrlAndShowsTheErrorStateOnAFailedLoad() {
        // WebActivity.start needs an activity to start from. The page is then built from the
        // intent that host started.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WebActivity.start(host, "https://policy.example/terms.html", "Terms", true)
        val page = Robolectric.buildActivity(WebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = page.binding.webView
        assertEquals("https://policy.example/terms.html", shadowOf(web).lastLoadedUrl)
        assertEquals("Terms", page.binding.title.tvTitle.text.toString())
        // The true passed to start comes out as a visible tvTelegram on the title bar.
        assertEquals(View.VISIBLE, page.binding.title.tvTelegram.visibility)

        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, "https://policy.example/terms.html", null)
        // Starting a page load keeps the error image hidden.
        assertEquals(View.GONE, page.binding.ivError.visibility)
        // Builds a request that differs only in URL and main-frame flag. The other fields are
        // fixed and play no part in the checks.
        fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "no host"
        }
        // an image that fails leaves the page as it is
        client.onReceivedError(web, request("https://cdn.example/logo.png", false), error)
        assertEquals(View.GONE, page.binding.ivError.visibility)
        client.onReceivedError(web, request("https://policy.example/terms.html", true), error)
        assertEquals(View.VISIBLE, page.binding.ivError.visibility)
    }

    @Test
    fun feedbackRefusesEmptyTextAndSubmitsTextWithTheDeviceInfo() {
        // sent is static, so it is cleared to keep earlier submissions out of the checks.
        FeedbackApi.sent.clear()
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val submit = page.binding.button
        // With empty text, submit sends nothing, shows the edittext_feedback toast and keeps the
        // page open.
        submit.performClick()
        assertTrue(FeedbackApi.sent.isEmpty())
        assertFalse(page.isFinishing)
        assertEquals(app.getString(R.string.edittext_feedback), ShadowToast.getTextOfLatestToast())

        page.binding.editText.setText("crash on start")
        // The counter shows the text length: "crash on start" is 14 characters.
        assertEquals("14", page.binding.textViewSize.text.toString())
        submit.performClick()
        // The submitted entry is the typed text followed directly by deviceInfo, with no
        // separator.
        assertEquals(listOf("crash on start" + page.deviceInfo), FeedbackApi.sent)
        assertTrue(page.deviceInfo.contains("Model: "))
        assertTrue(page.isFinishing)
    }

    /**
     * Sets whatsweb_enable, drains old starts, sends the block broadcast for the user id and runs
     * the looper. It returns null when the broadcast started nothing, otherwise the built
     * banned-tips page.
     */
    private fun bannedTipsFor(userId: Int, enabled: Boolean): WhatsAppBannedTipsActivity? {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("whatsweb_enable" to enabled.toString()))
        while (shadowOf(app).nextStartedActivity != null) continue
        app.sendBroadcast(Intent("com.bradaria.android.app.ACTION_WHATSAPP_BLOCK_ACTIVITY").putExtra("key_request_userid", userId))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity ?: return null
        assertEquals(WhatsAppBannedTipsActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(WhatsAppBannedTipsActivity::class.java, started).setup().get()
    }

    @Test
    fun bannedTipsOpenOnTheBroadcastAndConfirmOpensANewWebClone() {
        // With the flag off the broadcast starts no page. With it on, the page shows its dialog
        // with the not-remind icon hidden.
        assertNull(bannedTipsFor(2, enabled = false))
        val page = bannedTipsFor(2, enabled = true)!!
        val dialog = ShadowDialog.getLatestDialog() as WhatsAppRecommendDialog
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, dialog.notRemindIcon.visibility)

        // A snapshot taken before confirming, so the new web user id can be told apart from
        // existing ones.
        val before = WebCloneManager.webUserIds.toSet()
        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()
        val web = shadowOf(page).nextStartedActivity
        assertEquals(BaseScanWebActivity::class.java.name, web.component!!.className)
        val userId = web.getIntExtra(BaseScanWebActivity.EXTRA_USER_ID, -1)
        // The clone's name is built from userId + 1, so user 3 would be titled "Whats Web(4)".
        assertEquals("Whats Web(${userId + 1})", web.getStringExtra(BaseScanWebActivity.EXTRA_NAME))
        // The id must be new, now listed in webUserIds, and recorded under webxxx.com.whatsapp.
        // Confirming also finishes the page.
        assertFalse(userId in before)
        assertTrue(userId in WebCloneManager.webUserIds)
        assertTrue(CloneRecords.indexOf("webxxx.com.whatsapp") >= 0)
        assertTrue(page.isFinishing)
    }

    @Test
    fun bannedTipsReuseTheUsersWebCloneAndCloseOnHome() {
        // With AppInfo(2, true) in pendingList, confirming reuses user id 2 and leaves webUserIds
        // unchanged.
        VmApplication.instance.pendingList.add(AppInfo(2, true))
        val page = bannedTipsFor(2, enabled = true)!!
        val before = WebCloneManager.webUserIds.toSet()
        (ShadowDialog.getLatestDialog() as WhatsAppRecommendDialog).findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals(2, shadowOf(page).nextStartedActivity.getIntExtra(BaseScanWebActivity.EXTRA_USER_ID, -1))
        assertEquals(before, WebCloneManager.webUserIds)

        val other = bannedTipsFor(2, enabled = true)!!
        // A close-system-dialogs broadcast with reason homekey, sent to the page's homeWatcher,
        // finishes the page within 300 ms of looper time.
        other.homeWatcher.onReceive(other, Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(other.isFinishing)
    }

    @Test
    fun cloneFinishingShowsTheResumeInterstitialWhenTheEngineAsksTheHostToAssist() {
        // Turns on the resume scene and has AdManager load the interstitial, then drains starts so
        // only the broadcast's effect is seen.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(
            "ad_scene_resume_insert" to """{"enabled":true,"sources":[{"platform":"1001"}]}"""))
        shadowOf(Looper.getMainLooper()).idle()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AdManager.getInstance().loadInsert(host, "ad_scene_resume_insert", null)
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) continue
        // A finish broadcast without assist starts nothing. With assist true it starts
        // InsertAdHandlerActivity.
        for (assist in listOf(false, true)) {
            app.sendBroadcast(Intent("com.bradaria.android.app.FINISH_ACTIVITY").putExtra("key_request_assist", assist))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertEquals(if (assist) InsertAdHandlerActivity::class.java.name else null,
                shadowOf(app).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun microphoneGrantRestartsTheServiceOnlyWhileAPageIsOpen() {
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        shadowOf(app).clearStartedServices()
        // Setting record_audio to allowed while a page is open starts a service.
        appOps.setMode("android:record_audio", Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        assertTrue(shadowOf(app).nextStartedService != null)

        // Once the page is destroyed, a second deny-then-allow starts no service.
        page.pause().stop().destroy()
        appOps.setMode("android:record_audio", Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        appOps.setMode("android:record_audio", Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    @Config(application = Application::class)
    fun foregroundServicePostsKeepAliveNotificationThatOpensTheLauncher() {
        val service = Robolectric.buildService(ForegroundService::class.java,
            Intent().putExtra("startForeground", true)).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        // The service posts its foreground notification with id 3891 on the virtual_daemon
        // channel, which is named vr_daemon.
        assertEquals(3891, shadowOf(service).lastForegroundNotificationId)
        assertEquals("virtual_daemon", notification.channelId)
        val nm = app.getSystemService(NotificationManager::class.java)!!
        assertEquals("vr_daemon", nm.getNotificationChannel("virtual_daemon").name)
        // Tapping the notification opens LauncherActivity with main_from set to
        // main_from_notification, the same extra the launcher forwards to Home.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.belvevia.android.activity.LauncherActivity", tap.component!!.className)
        assertEquals("main_from_notification", tap.getStringExtra("main_from"))
    }
}
