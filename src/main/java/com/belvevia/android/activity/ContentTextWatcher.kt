package com.belvevia.android.activity

import android.text.Editable
import android.text.TextWatcher

/** Keeps the page's content in step with the text field. */
class ContentTextWatcher(private val activity: FeedbackActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.content = s?.toString() ?: ""
    }
}
