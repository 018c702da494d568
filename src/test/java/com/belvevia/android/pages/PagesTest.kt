package com.belvevia.android.pages

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import com.belvevia.android.service.ForegroundService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    @Test
    @Config(application = Application::class)
    fun foregroundServicePostsKeepAliveNotificationThatOpensTheLauncher() {
        val service = Robolectric.buildService(ForegroundService::class.java,
            Intent().putExtra("startForeground", true)).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(3891, shadowOf(service).lastForegroundNotificationId)
        assertEquals("virtual_daemon", notification.channelId)
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        assertEquals("vr_daemon", nm.getNotificationChannel("virtual_daemon").name)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.belvevia.android.activity.LauncherActivity", tap.component!!.className)
        assertEquals("main_from_notification", tap.getStringExtra("main_from"))
    }
}
