/*
 * Keeps the web screen's title bar and error icon in step with page loads. Each new load hides the
 * error icon. A finished load sets the title, and only a failure of the main page shows the icon
 * again.
 */
package com.belvevia.android.activity

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bradaria.android.utils.log.AppLogger

class WebPageViewClient(val activity: WebActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        activity.binding.title.tvTitle.run {
            // The activity's own page title wins; only when it is empty does the title the WebView
            // reports fill in, and that title may be null.
            text = activity.pageTitle.value.ifEmpty {
                view?.title
            }
        }
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The icon is hidden at the start of every load, so a retried page that now succeeds does
        // not keep showing an old error.
        activity.binding.ivError.visibility = View.GONE
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        // Every failed request is logged, including sub-resources that do not change the screen.
        AppLogger.debugWithArgs(activity.tag, "request: " + request.url + " error: " + error.errorCode + " description: " + error.description)
        // Only negative codes, the WebViewClient ERROR_* constants, of the page itself show the
        // error icon; a failed image or script leaves the page as it is.
        if (error.errorCode < 0 && request.isForMainFrame) {
            activity.binding.ivError.visibility = View.VISIBLE
        }
    }
}
