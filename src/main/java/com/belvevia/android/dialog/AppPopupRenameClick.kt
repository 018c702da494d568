package com.belvevia.android.dialog

import android.view.View

internal class AppPopupRenameClick(private val popup: AppPopupWindow) : (View) -> Unit {
    /**
     * Dismisses first, then passes the popup's position to the listener, if any.
     */
    override fun invoke(it: View) {
        popup.dismiss()
        popup.popClickListener?.onRename(popup.position)
    }
}
