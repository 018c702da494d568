/*
 * Shows a transparent, wrap-content popup that takes no focus. Its text joins two string resources
 * and renders the first one bold in a dark color. Tapping the try-now view runs the callback given
 * at construction. All setup happens in init, so the popup is ready to show once it is built.
 */
package com.belvevia.android.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import databinding.AvoidBannedBinding

class AvoidBannedPopup(private val context: Context, private val callback: () -> Unit) :
    PopupWindow(context) {
    lateinit var binding: AvoidBannedBinding
    private var width = 0
    private var height = 0

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.avoid_banned_window,
            null,
            false
        )

        // Outside touches do not dismiss the popup, and it does not take focus from the window
        // beneath.
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        contentView = binding.root

        val tvAvoid = binding.tvAvoid
        val tvTryNow = binding.tvTryNow

        val whatsAppDesc = "${VmApplication.instance.getString(R.string.whats_web_dialog_desc)}${VmApplication.instance.getString(R.string.whats_web_dialog_desc2)}"
        val highlight = VmApplication.instance.getString(R.string.whats_web_dialog_desc)
        val spannableString = SpannableString(whatsAppDesc)
        // The text starts with the highlight, so indexOf returns 0 and the spans cover exactly the
        // first part; for example, a 10-character first part is styled over the range 0 to 10.
        val highlightStart = whatsAppDesc.indexOf(highlight)
        val highlightEnd = highlightStart + highlight.length
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            highlightStart,
            highlightEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(VmApplication.instance.getColor(R.color.color_222222)),
            highlightStart,
            highlightEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvAvoid.text = spannableString

        // The popup does not dismiss itself here; the callback decides what happens next.
        tvTryNow.setOnClickListener {
            callback()
        }
    }

    companion object{

        @JvmField
        val DEFAULT_VALUE = 0

    }

}
