/*
 * Closes the consent dialog on any click, whichever view was tapped.
 */
package com.belvevia.android.dialog

import android.view.View

// Dismisses the dialog.
class DismissConsentClick(private val dialog: AgreementConsentDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
