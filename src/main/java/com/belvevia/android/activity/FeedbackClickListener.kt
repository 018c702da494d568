package com.belvevia.android.activity

import android.view.View
import android.widget.Toast
import com.belvevia.android.R
import com.belvevia.android.network.FeedbackApi

/** Submit: sends the text with the device-info footer and closes the page; an empty text is refused. */
class FeedbackClickListener(private val activity: FeedbackActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.content.isBlank()) {
            Toast.makeText(activity, R.string.edittext_feedback, Toast.LENGTH_SHORT).show()
            return
        }
        FeedbackApi.submit(activity.content + activity.deviceInfo)
        activity.finish()
    }
}
