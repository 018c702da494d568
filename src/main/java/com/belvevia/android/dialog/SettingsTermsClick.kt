/*
 * Closes the settings popup, then forwards the tap to listener.onTerms when set.
 */
package com.belvevia.android.dialog

import android.view.View

class SettingsTermsClick(private val dialog: SettingsPopup) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.listener?.onTerms()
    }
}
