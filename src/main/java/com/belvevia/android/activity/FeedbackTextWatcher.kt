/*
 * All the work happens after each edit; the two earlier callbacks are left empty.
 */
package com.belvevia.android.activity

import android.text.Editable
import android.text.TextWatcher
import com.belvevia.android.R

/** Shows the text's length and lights the submit button once there is text. */
class FeedbackTextWatcher(private val activity: FeedbackActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0, which shows "0" and leaves the button disabled with
        // the default background.
        val length = s?.length ?: 0
        activity.binding.textViewSize.text = length.toString()
        // The enabled state and the background follow the same length > 0 test, so they stay in
        // step.
        activity.binding.button.isEnabled = length > 0
        activity.binding.button.setBackgroundResource(if (length > 0) R.drawable.commit_selected else R.drawable.commit_defalt)
    }
}
