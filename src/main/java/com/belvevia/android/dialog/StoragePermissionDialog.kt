/*
 * Shows a centered dialog whose content text has the first occurrence of a highlight substring
 * made bold and dark. The binding is built by hand, checking each required view id in turn.
 * onDialogReady then wires both buttons to this dialog's onClick. Enable runs the confirm callback
 * and dismisses the dialog, while cancel logs an analytics event and ends the whole process.
 */
package com.belvevia.android.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.base.BaseBindingDialog
import databinding.StoragePermissionBinding
import analytics.Analytics
import kotlin.system.exitProcess

class StoragePermissionDialog(mContext: Context, private val onConfirm: () -> Unit, private val text: String,
    private val highlight: String) : BaseBindingDialog<StoragePermissionBinding>(mContext, Gravity.CENTER), View.OnClickListener {

    private val context : Context = mContext

    override fun createBinding(): StoragePermissionBinding {
        val view = layoutInflater.inflate(R.layout.dialog_storage_permissions, null, false)
        // Every view of the layout must be present; otherwise the first missing id is reported.
        var id = R.id.img_icon
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
            id = R.id.tv_cancel
            val tvCancel = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvCancel != null) {
                id = R.id.tv_content
                val tvContent = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvContent != null) {
                    id = R.id.tv_enable
                    val tvEnable = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvEnable != null) {
                        id = R.id.tv_title
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            // img_icon and tv_title are checked but not stored, because the
                            // binding takes only the root and three text views.
                            return StoragePermissionBinding(view as FrameLayout, tvCancel, tvContent, tvEnable)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDialogReady() {
        // Both buttons share this dialog as their listener, and onClick tells them apart by view
        // identity.
        binding.tvEnable.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)


        val spannableString = SpannableString(text)
        // highlight must occur in text; if it is absent, indexOf returns -1 and setSpan rejects
        // the negative start. Only the first occurrence is styled.
        val highlightStart = text.indexOf(highlight)
        val highlightEnd = highlightStart + highlight.length
        spannableString.setSpan(StyleSpan(Typeface.BOLD), highlightStart, highlightEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(VmApplication.instance.getColor(R.color.color_222222)),
            highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvContent.text = spannableString

    }

    override fun onClick(view: View) {

        if (view == binding.tvEnable) {
            // Confirm runs before dismiss, so the callback executes while the dialog is still
            // showing.
            onConfirm()
            dismiss()
        } else if (view == binding.tvCancel) {
            // The event is logged before exitProcess(0), which ends the app without returning.
            Analytics.getInstance().logEvent("home_permission_dialog_click", "action", "cancel")
            exitProcess(0)
        }
    }
}
