package com.belvevia.android.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView

/**
 * A click listener that ignores a click coming within [time] ms of the last one it let through.
 * The pages call it under several names (below); they are all this one.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.setDebouncedClick(time: Long = 500L, block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var last: Long? = null
        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            val previous = last
            if (previous != null && now - previous < time) return
            last = now
            block(v as T)
        }
    })
}

fun <T : View> T.setThrottledClickListener(time: Long = 500L, block: (T) -> Unit) = setDebouncedClick(time, block)

fun <T : View> T.clickWithDebounce(time: Long = 500L, block: (T) -> Unit) = setDebouncedClick(time, block)

fun <T : View> T.setSafeClickListener(time: Long = 500L, block: (T) -> Unit) = setDebouncedClick(time, block)

fun <T : View> T.throttleClick(time: Long = 500L, block: (T) -> Unit) = setDebouncedClick(time, block)

fun <T : View> T.clickNoRepeat(time: Long = 500L, block: (T) -> Unit) = setDebouncedClick(time, block)

/** Shows the icon; without one, the system's default app icon. */
fun ImageView.loadIcon(context: Context, drawable: Drawable?) {
    setImageDrawable(drawable ?: context.packageManager.defaultActivityIcon)
}

fun ImageView.loadImage(context: Context, drawable: Drawable?) = loadIcon(context, drawable)
