package app.core

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.belvevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A clone's widget drawn by the engine: its RemoteViews rendered to a bitmap, its clicks mapped onto the picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetTest {
    @Test
    fun remoteViewsWithTextAndClickRenderToBitmapAndTheClickMapsToItsIntent() {
        val app = RuntimeEnvironment.getApplication()
        ProcessHost.getInstance().attachContext(app)
        val open = PendingIntent.getActivity(app, 0, Intent("com.example.chat.OPEN"), PendingIntent.FLAG_IMMUTABLE)
        val views = RemoteViews(app.packageName, R.layout.item_home).apply {
            setTextViewText(R.id.tvAppName, "Chat")
            setOnClickPendingIntent(R.id.tvAppName, open)
        }
        // the launcher's widget sizes come from hidden resource names: handed in
        val renderer = WidgetRenderer().apply { initialized = true; portraitSize = 300; sizeCache.count = 400 }

        renderer.renderBitmapViews("w1", app, views, false, true)
        assertEquals(400, (renderer.bitmapCache["w1"] as Bitmap).width)
        val tree = renderer.inflateLayout(app, views, false)!!
        assertEquals("Chat", tree.findViewById<TextView>(R.id.tvAppName)!!.text.toString())

        // the picture's image covers the widget; the click of the text lands on it
        val image = ImageView(app).apply { id = 0x7f0b0fff }
        val picture = FrameLayout(app).apply { addView(image, 400, 300); layout(0, 0, 400, 300) }
        image.layout(0, 0, 400, 300)
        // the click actions' classes are hidden names here: the map ClickIntentMapper reads from them is handed in
        val mapper = ClickIntentMapper(views).apply { clickIntents = hashMapOf(R.id.tvAppName to open) }
        val target = RemoteViews(app.packageName, 0)
        mapper.applyClickIntents(target, picture, tree)
        target.reapply(app, picture)
        image.performClick()
        assertEquals("com.example.chat.OPEN", shadowOf(app).nextStartedActivity.action)
    }
}
