/*
 * Behaves exactly like DismissConsentClick: ignores the view and closes the dialog.
 */
package com.belvevia.android.dialog

import android.view.View

// Dismisses the dialog.
class DismissConsentClickAlt(private val dialog: AgreementConsentDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
