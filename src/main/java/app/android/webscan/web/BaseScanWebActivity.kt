/*
 * Shows a single web page in a full-screen WebView with JavaScript and DOM storage turned on, and
 * takes its title from the name extra. start() is the only way in and packs the user id, origin
 * and name into the launch intent. Of these extras, onCreate reads only the name.
 */
package app.android.webscan.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The Whats Web page of one web-clone user: the web client in a page of its own, where the
 * account is linked by scanning its code.
 */
class BaseScanWebActivity : Activity() {
    lateinit var webView: WebView

    /**
     * The lint check flags pages that turn JavaScript on, as onCreate does.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_NAME)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing each
        // link to an external browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(URL)
    }

    companion object {
        const val URL = "https://web.whatsapp.com/"
        const val EXTRA_USER_ID = "extra_user_id"
        const val EXTRA_FROM = "extra_from"
        const val EXTRA_NAME = "extra_name"

        @JvmStatic
        fun start(context: Context, userId: Int, from: String, name: String?) {
            context.startActivity(
                Intent(context, BaseScanWebActivity::class.java)
                    .putExtra(EXTRA_USER_ID, userId)
                    .putExtra(EXTRA_FROM, from)
                    .putExtra(EXTRA_NAME, name)
            )
        }
    }
}
