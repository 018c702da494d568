/*
 * Shows the page at an intent URL in a WebView under a title bar with a progress bar, plus an
 * optional Telegram button. start() packs the URL, title and Telegram flag into extras, and the
 * lazy properties read them back with "" and false as defaults. initViews logs a page event chosen
 * by the title, loads the URL and sets up the title bar. initObservers configures the WebView and
 * attaches a chrome client and a page client, both of which receive this activity.
 */
package com.belvevia.android.activity

import analytics.Analytics
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bradaria.android.utils.DensityUtils
import com.belvevia.android.R
import com.belvevia.android.base.BaseViewModel
import com.belvevia.android.base.BaseActivity
import com.belvevia.android.ext.clickWithDebounce
import databinding.WebActivityBinding
import agreement.ConfigHelper
import agreement.RemoteConfigHelper

class WebActivity : BaseActivity<BaseViewModel, WebActivityBinding>() {

    private val url by lazy { intent.getStringExtra(EXTRA_URL)?:""}
    /**
     * pageTitle is a public Lazy that title delegates to, so both read the same extra, and the
     * extra is read only once.
     */
    val pageTitle = lazy { intent.getStringExtra(EXTRA_TITLE)?:""}
    private val title by pageTitle
    private val showTelegram by lazy { intent.getBooleanExtra(EXTRA_SHOW_TELEGRAM,false)}
    internal val configHelper by lazy { ConfigHelper() }
    override fun bindLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initData() {

    }

    override fun initViews() {
        // Only a title equal to the localized privacy-policy string logs the privacy event; any
        // other title, including "", counts as the service page.
        if (title == getString(R.string.privacy_policy)){
            Analytics.getInstance().logEvent("h5_privacy_page_show")
        }else{
            Analytics.getInstance().logEvent("h5_service_page_show")
        }

        val colorStateList = ColorStateList.valueOf(
            getColor(R.color.color_0094ff) // 直接传入颜色整型值
        )
        binding.progressBar.progressTintList =colorStateList
        binding.title.tvTitle.text = title
        binding.webView.loadUrl(url)
        if (showTelegram){
            // When the button is shown, the title gets 110 dp margins on both sides.
            binding.title.tvTelegram.visibility = View.VISIBLE
            val layoutParams = binding.title.tvTitle.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(DensityUtils.dpToPx(this,110f),0,DensityUtils.dpToPx(this,110f),0)
        }
        // The click handler is set even when the button stays hidden; the debounce ignores
        // repeated taps within 500 ms, and the link is read from the "telegram_url" config key on
        // each tap.
        binding.title.tvTelegram.clickWithDebounce(500){
            RemoteConfigHelper.openTg(this@WebActivity,configHelper.get("telegram_url"))

        }
    }

    override fun initObservers() {
        val webSetting = binding.webView.settings
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW // 允许混合内容

        webSetting.loadWithOverviewMode = true
        webSetting.useWideViewPort = true
        webSetting.javaScriptEnabled = true
        webSetting.domStorageEnabled = true
        webSetting.allowContentAccess = true
        webSetting.displayZoomControls = false
        webSetting.builtInZoomControls = false
        // Fixing text zoom at 100 keeps the system font size from scaling the page text.
        webSetting.setTextZoom(100)
        // No cache is used, so every load fetches the page from the network.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.setAllowFileAccess(true)
        webSetting.setBlockNetworkImage(false)
        webSetting.loadsImagesAutomatically = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true

        binding.webView.webChromeClient = WebProgressChromeClient(this)
        binding.webView.webViewClient = WebPageViewClient(this)

    }

    override fun onBackPressed() {
        // Back first walks the WebView history and only closes the activity when there is no
        // earlier page.
        if (binding.webView.canGoBack()){
            binding.webView.goBack()
        }else{
            super.onBackPressed()
        }
    }

    companion object {
        private val EXTRA_URL = "extra_url"
        private val EXTRA_TITLE = "extra_title"
        private val EXTRA_SHOW_TELEGRAM = "extra_is_show_telegram"

        /**
         * Null url or title values are stored as given and become "" when read back.
         */
        fun start(context: FragmentActivity,url: String?,title:String?,showTelegram: Boolean){
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_SHOW_TELEGRAM, showTelegram)
            context.startActivity(intent)
        }
    }
}
