/*
 * When the span is tapped, opens the privacy policy page in WebActivity under the covered title
 * and logs an agreement_click event with action privacy.
 */
package agreement

import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.belvevia.android.activity.WebActivity
import analytics.Analytics

class PrivacyPolicySpan(
    private val activity: FragmentActivity,
    private val title: String?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val url: String = "http://policy.example/html/privacy/en.html"
        // A null title is passed on as an empty string.
        WebActivity.start(activity, url, title.orEmpty(), false)
        Analytics.getInstance().logEvent("agreement_click", "action", "privacy")
    }
}
