/*
 * Dismisses the popup, then tells any listener that uninstall was chosen.
 */
package com.belvevia.android.dialog

import android.view.View

internal class AppPopupUninstallClick(private val popup: AppPopupWindow) : (View) -> Unit {
    override fun invoke(it: View) {
        popup.dismiss()
        popup.popClickListener?.onUninstall()
    }
}
