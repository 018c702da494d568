/*
 * Resolves the launcher activity by querying the package manager for this package rather than
 * naming a class. It starts that activity through setup and a looper drain, then lays the decor
 * view out at a fixed 720 by 1280 and draws it into a bitmap saved as PNG. The text dump and
 * screenshot are printed for inspection; the only assertion is that an activity was built.
 */
package com.belvevia.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the program as Android does: the Application named in the manifest, then the manifest's
 * MAIN/LAUNCHER activity (com.belvevia.android.VmApplication, activity.LauncherActivity). Prints the
 * texts on screen and saves target/start-screen.png. README: `mvn -B test -Dtest=StartAppTest`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Test
    fun startsLauncherActivity() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test when the manifest yields no launcher activity or more than one.
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        println("launcher: ${info.name}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<Activity>
        // The intent gets the resolved class name, so it matches the activity being built.
        val activity = Robolectric.buildActivity(cls, launch.setClassName(app, info.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        texts(root).forEach { println("on screen: $it") }
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        // EXACTLY specs force the decor view to the bitmap's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        root.draw(Canvas(bitmap))
        val out = File("target/start-screen.png")
        // outputStream does not create the target directory, so it must already exist; PNG is
        // lossless, so the quality of 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
        assertNotNull(activity)
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE cuts off its whole
     * subtree, and each TextView, buttons included, adds its text unless it is blank.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
