package com.belvevia.android.dialog

import android.view.View

internal class AppPopupAddClick(private val popup: AppPopupWindow) : (View) -> Unit {
    override fun invoke(it: View) {
        // Dismisses before calling onAdd. Does nothing further without a listener.
        popup.dismiss()
        popup.popClickListener?.onAdd()
    }
}
