/*
 * Drives the web screen's progress bar from WebView load progress. It logs each step and hides the
 * bar once loading is complete. The title and file chooser callbacks only defer to the base
 * client.
 */
package com.belvevia.android.activity

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bradaria.android.utils.log.AppLogger

class WebProgressChromeClient(val activity: WebActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        AppLogger.info("网页加载当前进度 --> " + newProgress)
        activity.binding.progressBar.run {
            progress = newProgress
            // The bar hides only at exactly 100, so a load that stops short of 100 leaves it
            // visible.
            visibility = if (newProgress == 100) View.GONE else View.VISIBLE
        }
    }

    /**
     * Nothing happens with the title here; the title bar is set by the view client when the page
     * finishes.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The base WebChromeClient returns false, so the WebView opens no file chooser for upload
        // inputs.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }
}
