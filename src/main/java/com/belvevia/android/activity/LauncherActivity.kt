/*
 * Startup screen that either asks for agreement consent or runs a splash with a progress animation
 * while an interstitial for the home scene may load; the consent flag read from PrefsStore picks
 * the path. On the splash path, showSplashAd either loads at once or registers this activity as
 * the ad manager's ready listener, so onReady loads later. startProgressAnimation sizes the
 * animation from the configured load time and whether an insert is already available.
 * checkPermissionAndGoHome and both result handlers share request code 10001 to loop through
 * storage access before HomeActivity starts. onDestroy drops the callback and listeners so late
 * signals do not act on a finished page.
 */
package com.belvevia.android.activity

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.bradaria.android.utils.AppContext
import com.bradaria.android.utils.PermissionUtils
import com.belvevia.android.R
import com.belvevia.android.base.BaseViewModel
import com.belvevia.android.base.BaseActivity
import com.belvevia.android.dialog.StoragePermissionDialog
import com.belvevia.android.ext.setDebouncedClick
import databinding.ActivityLauncherBinding
import lib.android.ads.mgr.AdManager
import lib.android.ads.mgr.AdPolicy
import lib.android.ads.mgr.BaseAdManager
import prefs.PrefsStore
import analytics.Analytics
import config.AdConfigStore
import callback.AdReadyListener
import agreement.AgreementTextBuilder

/**
 * Startup page
 */
class LauncherActivity : BaseActivity<BaseViewModel, ActivityLauncherBinding>(), AdReadyListener {

    var startTime: Long = 0
    var isAdShown = false
    var progressAnimator: ValueAnimator? = null
    /**
     * Created only on the consented path, passed to every insert load and cleared in onDestroy.
     */
    var insertAdCallback: LauncherReadyCallback? = null

    companion object {
        const val DEFAULT_VALUE2 = 0
        /**
         * Both the progress bar's max and the animator's end value, so progress always runs from 0
         * to 500 whatever the duration.
         */
        private const val PROGRESS_MAX = 500
        private const val MIN_LOAD_TIME_SEC = 2
        private const val MIN_ANIM_DURATION_MS = 2000L
        private const val PROGRESS_POST_DELAY_MS = 200L
    }

    override fun bindLayoutId(): Int = R.layout.activity_launcher

    public override fun initViews() {
        binding.tvAgreementText.text = AgreementTextBuilder.createAgreementText(this)
        binding.tvAgreementText.movementMethod = LinkMovementMethod.getInstance()

        val agreed = PrefsStore.getBoolean("agreement_consent", false)
        if (!agreed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !NotificationManagerCompat.from(AppContext.context).areNotificationsEnabled()
            ) {
                // Requested only before consent, on Android 13 and later, when notifications are
                // currently off.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    80001
                )
            }

            Analytics.get().logEvent("agreement_page_show")
            binding.tvAgree.setDebouncedClick(500,
                AgreeClickListener(this)
            )
        } else {
            Analytics.get().logEvent("splash_page_show")
            insertAdCallback = LauncherReadyCallback(this)
            // Defaults to 8 seconds. A value of 0 skips the splash ad, but the progress animation
            // still runs.
            val maxLoadTime = AppContext.context.getSharedPreferences("config_bradaria", MODE_PRIVATE)
                .getInt("splash_ad_load_time", 8)
            if (maxLoadTime != 0 && AdManager.isInsertAllowed()) {
                showSplashAd()
                startProgressAnimation()
            } else {
                startProgressAnimation()
            }
        }
    }

    override fun initObservers() {}
    override fun initData() {}

    fun checkPermissionAndGoHome() {
        // On Android 11 and later the check passes without asking; below that, PermissionUtils
        // decides.
        val hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || PermissionUtils.hasAllFilesAccess()
        if (!hasPermission) {
            val callback = StoragePermissionCallback(this)
            val dialog = StoragePermissionDialog(
                this,
                callback,
                getString(R.string.dialog_stotage_content_low),
                getString(R.string.dialog_storage_content_bold_low)
            )
            // The dialog cannot be dismissed by an outside touch; its callback is given this
            // activity.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            Analytics.get().logEvent("home_permission_dialog_show")
        } else {
            HomeActivity.Starter.start(this@LauncherActivity, intent.getStringExtra("main_from"))
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // On Android 11 and later this returns to the normal check. Below that, granted access
            // goes home; otherwise app details settings open under the same code, and
            // onActivityResult then checks again.
            10001 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    checkPermissionAndGoHome()
                } else if (PermissionUtils.hasAllFilesAccess()) {
                    HomeActivity.Starter.start(this@LauncherActivity, intent.getStringExtra("main_from"))
                    finish()
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivityForResult(intent, 10001)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10001 -> checkPermissionAndGoHome()
        }
    }

    fun showSplashAd() {
        val adManager = AdManager.getInstance()
        // The ad is loaded only once both networks report ready. Otherwise this activity waits as
        // readyListener, and onReady is called later.
        if (BaseAdManager.applovinReady.get() && BaseAdManager.admobReady.get()) {
            adManager.loadInsert(
                this,
                "ad_scene_home_insert",
                insertAdCallback
            )
        } else {
            adManager.readyListener = this
        }
    }

    /**
     * Called by the ad manager once it is ready; loads the same scene with the same callback as
     * the immediate path.
     */
    override fun onReady() {
        val adManager = AdManager.getInstance()
        adManager.loadInsert(this, "ad_scene_home_insert", insertAdCallback)
    }

    fun startProgressAnimation() {
        startTime = System.currentTimeMillis()

        binding.tvDesc.visibility = View.GONE
        binding.tvAgree.visibility = View.GONE
        binding.tvAgreementText.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.max = PROGRESS_MAX

        val maxLoadTime = AppContext.context.getSharedPreferences("config_bradaria", MODE_PRIVATE)
            .getInt("splash_ad_load_time", 8)

        // A setting of 8 gives 8000 ms; anything below 2, such as 1 or 0, falls back to 2000 ms.
        val animTime =
            if (maxLoadTime >= MIN_LOAD_TIME_SEC) maxLoadTime * 1000L else MIN_ANIM_DURATION_MS

        progressAnimator = ValueAnimator.ofInt(0, PROGRESS_MAX)
        val adManager = AdManager.getInstance()
        val sceneConfig = AdConfigStore.getSceneConfig("ad_scene_home_insert")

        val showAd = AdPolicy.isAdAllowed("ad_scene_home_insert")
        // The long duration is used only when no insert is available yet and inserts are allowed,
        // which leaves time to load one; otherwise the animation runs for 2000 ms.
        val adHit = showAd && adManager.hasInsertAvailable(
            sceneConfig.sources, 0
        )
        if (!adHit && AdManager.isInsertAllowed()) {
            progressAnimator?.duration = animTime
        } else {
            progressAnimator?.duration = MIN_ANIM_DURATION_MS
        }

        progressAnimator?.interpolator = DecelerateInterpolator()

        progressAnimator?.addUpdateListener(LauncherProgressListener(this))

        progressAnimator?.addListener(LauncherAnimatorEndListener(this))
        progressAnimator?.start()

        // The runnable, created with argument 1, runs 200 ms later through the progress bar's
        // message queue.
        binding.progressBar.postDelayed(DispatchRunnable(this, 1), PROGRESS_POST_DELAY_MS)
    }

    override fun onDestroy() {
        super.onDestroy()
        insertAdCallback = null
        // With the listener cleared, a later ready signal has no reference to this destroyed
        // activity.
        AdManager.getInstance().readyListener = null
        // the splash's progress ends with the page: its end no longer navigates
        progressAnimator?.removeAllListeners()
        // Listeners are removed first because cancel would otherwise deliver cancel and end events
        // to them.
        progressAnimator?.cancel()
    }
}
