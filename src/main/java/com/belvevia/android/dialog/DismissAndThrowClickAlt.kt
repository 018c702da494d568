package com.belvevia.android.dialog

import android.view.View

// Dismisses the dialog, then fails with a NullPointerException.
class DismissAndThrowClickAlt(private val dialog: AgreementConsentDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // The dialog is dismissed before the throw runs.
        dialog.dismiss()
        throw NullPointerException()
    }
}
