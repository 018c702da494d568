/*
 * Asks the user to confirm deleting an app and reports what happened to Analytics, with one event
 * when the dialog shows and one click event whose action is cancel or confirm.
 */
package com.belvevia.android.dialog

import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.base.BaseBindingDialog
import analytics.Analytics
import databinding.DeleteAppDialogBinding

class DeleteAppDialog(
    context: HomeActivity,
    title: String,
    private val onDelete: () -> Unit,
) : BaseBindingDialog<DeleteAppDialogBinding>(context) {

    override fun createBinding(): DeleteAppDialogBinding {
        return DeleteAppDialogBinding.inflate(layoutInflater)
    }

    override fun onDialogReady() {
        Analytics.getInstance().logEvent("hold_delete_dialog_show")
        binding.apply {
            tvCancel.setOnClickListener {
                dismiss()
                Analytics.getInstance().logEvent("hold_delete_dialog_click", "action", "cancel")
            }
            tvConfirm.setOnClickListener {
                dismiss()
                // Runs after dismiss and before the confirm event is logged, so an exception from
                // onDelete skips that event.
                onDelete.invoke()
                Analytics.getInstance().logEvent("hold_delete_dialog_click", "action", "confirm")
            }
        }
        // Taps outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false)
    }
}
