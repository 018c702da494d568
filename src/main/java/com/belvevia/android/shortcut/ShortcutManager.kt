/*
 * Pinning runs in order: it checks that the launcher supports pins, rejects a copy that is already
 * pinned, then builds the shortcut and requests it. Each stop along the way shows a toast.
 */
package com.belvevia.android.shortcut

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import com.belvevia.android.R
import com.belvevia.android.activity.ShortcutHandleActivity

/**
 * Pins a launcher shortcut for a clone: it opens ShortcutHandleActivity with the clone's package, user and name
 * (not from Home, so the shortcut's ad scene and events apply).
 */
class ShortcutManager {
    fun createShortcut(context: Context, pkg: String, userId: Int, icon: Drawable, name: String?) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Toast.makeText(context, R.string.please_enable_create_shortcut_permission_first, Toast.LENGTH_SHORT).show()
            return
        }
        // The id joins the package and the user, for example "com.whatsapp@10". Each clone copy
        // gets its own shortcut, and the same copy is found again once it is pinned.
        val id = "$pkg@$userId"
        // Only pinned shortcuts are searched, so a shortcut removed from the launcher no longer
        // blocks a new request.
        if (ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED).any { it.id == id }) {
            Toast.makeText(context, R.string.shortcut_already_exists, Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW).setClass(context, ShortcutHandleActivity::class.java)
            .putExtra(ShortcutHandleActivity.EXTRA_NAME, name)
            .putExtra(ShortcutHandleActivity.EXTRA_PACKAGE, pkg)
            .putExtra(ShortcutHandleActivity.EXTRA_USER_ID, userId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Without a name, the label falls back to the package name.
        val shortcut = ShortcutInfoCompat.Builder(context, id).setShortLabel(name ?: pkg)
            .setIcon(IconCompat.createWithBitmap(icon.toBitmap())).setIntent(intent).build()
        // A true result means the pin request was sent, not that the user accepted it, so the
        // toast can show before the launcher confirms.
        if (ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)) {
            Toast.makeText(context, R.string.create_shortcut_ok, Toast.LENGTH_SHORT).show()
        }
    }
}
