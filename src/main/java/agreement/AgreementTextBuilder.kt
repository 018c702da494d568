/*
 * Produces a SpannableString from the formatted view_the resource, in which each of the two
 * embedded titles gets a click span and a foreground color span. The titles are read first and
 * passed into the format string. They are then found in the result with indexOf, so the span
 * ranges follow wherever the localized sentence puts them. Taps go to PrivacyPolicySpan and
 * ServicePolicySpan, which start their pages from the given activity.
 */
package agreement

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentActivity
import com.belvevia.android.R
import com.bradaria.android.utils.AppContext

/**
 * Builds the agreement text with clickable privacy policy and terms of service links.
 */
object AgreementTextBuilder {

    /**
     * The TextView showing this text still needs a link movement method such as
     * LinkMovementMethod, or ClickableSpan.onClick will not fire on taps.
     */
    fun createAgreementText(activity: FragmentActivity): SpannableString {
        val privacyPolicyText =
            AppContext.getContext().getString(R.string.privacy_policy)
        val termsTitleText =
            AppContext.getContext().getString(R.string.terms_of_service)
        val viewTheText =
            AppContext.getContext().getString(R.string.view_the, privacyPolicyText, termsTitleText)

        // indexOf returns the first match only; if a title is missing from the formatted sentence
        // its start is -1, and the matching setSpan calls throw IndexOutOfBoundsException.
        val privacyPolicyStart = viewTheText.indexOf(privacyPolicyText)
        val termsTitleStart = viewTheText.indexOf(termsTitleText)

        val agreementTextSpannableString = SpannableString(viewTheText)
        val privacyClickSpan = PrivacyPolicySpan(activity, privacyPolicyText)
        val termsOfServiceClickSpan = ServicePolicySpan(activity, termsTitleText)

        // add click listener for privacy
        agreementTextSpannableString.setSpan(
            privacyClickSpan,
            privacyPolicyStart,
            privacyPolicyStart + privacyPolicyText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // set color for privacy
        agreementTextSpannableString.setSpan(
            ForegroundColorSpan(activity.resources.getColor(R.color.color_0094ff)),
            privacyPolicyStart,
            privacyPolicyStart + privacyPolicyText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // add click listener for terms of service
        agreementTextSpannableString.setSpan(
            termsOfServiceClickSpan,
            termsTitleStart,
            termsTitleStart + termsTitleText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // set color for terms of service
        agreementTextSpannableString.setSpan(
            ForegroundColorSpan(activity.resources.getColor(R.color.color_0094ff)),
            termsTitleStart,
            termsTitleStart + termsTitleText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return agreementTextSpannableString
    }
}
