/*
 * Base for data-bound pages. onCreate styles the window, sets the layout into binding, builds the
 * view model, then runs initViews, initObservers and initData in that order. It also starts the
 * foreground service on newer releases, watches the record-audio app-op on API 34 and above, and
 * registers the page in the application's cache. onDestroy undoes the dialog, op watcher and cache
 * entry.
 */
package com.belvevia.android.base

import android.app.AppOpsManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bradaria.android.utils.log.AppLogger
import com.belvevia.android.R
import com.belvevia.android.VmApplication
import com.belvevia.android.activity.HomeActivity
import com.belvevia.android.dialog.LoadingDialog
import com.belvevia.android.ext.clickNoRepeat
import com.belvevia.android.service.ForegroundService
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : FragmentActivity() {

    internal val tag by lazy { javaClass.simpleName }
    protected var activity: BaseActivity<*, *>? = null
    lateinit var binding: DB
    lateinit var viewModel : VM
    lateinit var viewModelProvider: ViewModelProvider

    protected abstract fun bindLayoutId(): Int

    /**
     * Set true in onResume and false in onPause; volatile so reads on other threads see the latest
     * value.
     */
    @Volatile
    internal var resumed: Boolean = false
    var loadingDialog: LoadingDialog? = null
    private var recordAudioListener: RecordAudioPermissionListener? = null

    protected abstract fun initViews()

    protected abstract fun initObservers()

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.debug("$tag -> onCreate()")
        val isNormalPage = this !is HomeActivity
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT

            // Every page except the home page uses dark status bar icons
            val uiFlag = if (isNormalPage) (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                ) else (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
            decorView.systemUiVisibility = uiFlag
        }
        super.onCreate(savedInstanceState)

        activity = this
        binding = DataBindingUtil.setContentView(this, bindLayoutId())
        // With a lifecycle owner set, LiveData expressions in the layout update themselves.
        binding.lifecycleOwner = this


        val provider = ViewModelProvider(this)
        // VM comes from the direct superclass's first type argument, so a subclass must extend
        // BaseActivity directly with concrete type arguments, or the casts fail at runtime.
        @Suppress("UNCHECKED_CAST")
        viewModel = provider.get(
            (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        )
        // Size the status bar placeholder to the system status bar height
        val statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // With no such system resource the id is 0, and the placeholder height falls back to
        // DEFAULT_VALUE, also 0.
        val statusHeight = if (statusBarResId > 0) {
            resources.getDimensionPixelSize(statusBarResId)
        } else {
            DEFAULT_VALUE
        }

        val statusParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight)
        // Pages without a statusPlaceView or ivBack view skip these steps.
        findViewById<View?>(R.id.statusPlaceView)?.run {
            layoutParams = statusParams
        }

        findViewById<View?>(R.id.ivBack)?.apply {
            clickNoRepeat(500L) { finish() }
        }

        // binding and viewModel are both assigned before these hooks run, so the hooks can use
        // them.
        initViews()
        initObservers()
        initData()

        // SDK_INT greater than R means API 31 or higher.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            ForegroundService.startForegroundSafely(this)
        }

        // On API 34 and above, a grant of the record-audio app-op later starts the foreground
        // service again, until the page is destroyed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

            // The listener is kept so onDestroy can stop watching with the same instance.
            val listener = RecordAudioPermissionListener(appOps, this)
            recordAudioListener = listener

            val pkgName = packageName
            appOps.startWatchingMode("android:record_audio", pkgName, listener)
        }

        // The application keeps a weak reference to the most recently created page, and its cache
        // holds that reference under the class's simple name.
        VmApplication.getInstance().contextRef = WeakReference(this)
        VmApplication.getInstance().cache.put(javaClass.simpleName,VmApplication.getInstance().contextRef)
    }


    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug("$tag -> onDestroy()")
        loadingDialog?.dismiss()
        loadingDialog = null
        // recordAudioListener is only set on API 34 and above, so on older releases this does
        // nothing.
        recordAudioListener?.run { manager.stopWatchingMode(this) }
        // Removal is by class simple name, the same key used in onCreate.
        VmApplication.getInstance().cache.remove(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        AppLogger.debug("$tag -> onPause()")
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        AppLogger.debug("$tag -> onResume()")
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
