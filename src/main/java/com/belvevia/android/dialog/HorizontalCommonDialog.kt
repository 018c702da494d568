/*
 * Shows a centered confirm dialog whose content, title and cancel button are filled in and made
 * visible only when their text is non-null. Either button closes the dialog and then reports the
 * choice to callBack: true for confirm, false for cancel.
 */
package com.belvevia.android.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.base.BaseActivity
import com.belvevia.android.base.BaseBindingDialog
import com.belvevia.android.ext.throttleClick
import databinding.DialogHorizontalCommonBinding

class HorizontalCommonDialog(
    context: BaseActivity<*, *>,
    private val content: String?,
    private val sureText: String?,
    private val cancelText: String?,
    private val title: String?,
    private val callBack: (Boolean) -> Unit
) :
    BaseBindingDialog<DialogHorizontalCommonBinding>(context, Gravity.CENTER) {
    /**
     * Used by HomeActivity callers; it passes a null title, so the title view keeps its layout
     * visibility.
     */
    constructor(
        activity: HomeActivity,
        content: String?,
        sureText: String?,
        cancelText: String?,
        callBack: (Boolean) -> Unit
    ) : this(activity, content, sureText, cancelText, null, callBack)

    private val context: Context = context
    /**
     * autoDismiss is fixed at true, so both buttons dismiss before calling callBack.
     */
    private val autoDismiss: Boolean = true
    override fun createBinding(): DialogHorizontalCommonBinding =
        DialogHorizontalCommonBinding.inflate(layoutInflater, null, false)

    override fun onDialogReady() {
        content?.apply {
            binding.tvContent.text = this
            binding.tvContent.visibility = View.VISIBLE
        }
        // The confirm text is set unconditionally; a null sureText leaves the button empty.
        binding.tvSure.text = sureText
        title?.apply {
            // tvTitle is nullable in the binding, so the title is skipped when the layout has no
            // such view.
            binding.tvTitle?.text = this
            binding.tvTitle?.visibility = View.VISIBLE
        }
        cancelText?.apply {
            binding.tvCancel.text = this
            binding.tvCancel.visibility = View.VISIBLE
        }
        binding.tvSure.throttleClick(500) {
            if (autoDismiss) {
                dismiss()
            }
            callBack(true)
        }
        binding.tvCancel.throttleClick(500) {
            if (autoDismiss) {
                dismiss()
            }
            callBack(false)
        }
    }
}
