/*
 * Lets the user rename an app, showing its icon, the current name in an edit field and a live
 * "n/30" counter. Confirm trims the text. If nothing is left, a toast appears and the dialog stays
 * open; otherwise onConfirm receives the trimmed name and the dialog closes. Shows, cancels and
 * confirms are logged to Analytics.
 */
package com.belvevia.android.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.Toast
import com.bradaria.android.utils.AppContext
import com.bradaria.android.utils.ToastHolder
import com.bradaria.android.utils.log.AppLogger
import com.belvevia.android.R
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.base.BaseBindingDialog
import com.belvevia.android.ext.setSafeClickListener
import analytics.Analytics
import databinding.RenameDialogBinding

class RenameDialog(
    context: HomeActivity,
    private val icon: Drawable?,
    private val appName: String,
    private val onConfirm: (String) -> Unit,
) : BaseBindingDialog<RenameDialogBinding>(context) {

    private val context: Context = context

    override fun createBinding(): RenameDialogBinding {
        return RenameDialogBinding.inflate(layoutInflater)
    }

    override fun onDialogReady() {
        Analytics.getInstance().logEvent("hold_rename_dialog_show")
        binding.apply {
            // For the name "Chrome" this reads "6/30". The 30 is only display text, and nothing in
            // this method caps the length.
            tvCount.text = "${appName.length}/30"
            ivIcon.setImageDrawable(icon)
            etRename.setText(appName)
            etRename.setSelection(appName.length)

            // Focus and the always-visible soft keyboard are requested once the window is on
            // screen. This replaces any show listener set earlier on this dialog.
            setOnShowListener {
                etRename.requestFocus()
                this@RenameDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }

            tvCancel.setSafeClickListener(500) {
                dismiss()
                Analytics.getInstance().logEvent("hold_rename_dialog_click", "action", "cancel")
            }
            tvConfirm.setSafeClickListener(500) {
                // Whitespace-only input such as "   " trims to empty, so it is rejected the same
                // way as no input.
                if (etRename.text.trim().isEmpty()) {
                    val message = AppContext.context.getString(R.string.app_name_cannot_be_empty)
                    // Replace any toast that is still showing
                    ToastHolder.toast?.cancel()
                    val toast = Toast.makeText(AppContext.context, message, Toast.LENGTH_SHORT)
                    // Kept so the next rejected confirm can cancel this toast before showing its
                    // own.
                    ToastHolder.toast = toast
                    toast.show()
                } else {
                    // The name " Maps 2 " reaches onConfirm as "Maps 2". The callback runs before
                    // dismiss.
                    onConfirm.invoke(etRename.text.toString().trim())
                    dismiss()
                    Analytics.getInstance().logEvent("hold_rename_dialog_click", "action", "confirm")
                }
            }

            etRename.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val text = binding.etRename.text
                    AppLogger.debug("etRename:" + s + "   " + text)
                    // Counts the untrimmed text, spaces included. A null value shows as 0.
                    binding.tvCount.text = "${s?.length ?: 0}/30"
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }
}
