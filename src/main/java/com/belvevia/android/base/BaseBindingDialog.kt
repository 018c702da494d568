/*
 * Base for full-width dialogs built from a view binding: onCreate builds the binding, sets it as
 * content, applies the gravity, blocks cancellation, then calls onDialogReady.
 */
package com.belvevia.android.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.belvevia.android.R

abstract class BaseBindingDialog<VB : ViewBinding>(
    context: Context,
    private val gravity: Int = Gravity.CENTER,
    theme: Int = R.style.dialogStyle
) : Dialog(context, theme) {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard work with input fields in the
        // dialog.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        super.onCreate(savedInstanceState)

        binding = createBinding()
        setContentView(binding.root)

        // If the dialog has no window, onCreate returns here, so cancellation stays unchanged and
        // onDialogReady is not called.
        window?.apply {
            setGravity(gravity)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } ?: return

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        onDialogReady()
    }

    protected abstract fun createBinding(): VB

    protected abstract fun onDialogReady()
}
