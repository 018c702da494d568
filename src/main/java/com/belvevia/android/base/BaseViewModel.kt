package com.belvevia.android.base

import androidx.lifecycle.ViewModel

/**
 * The pages' view model (BaseActivity's first type argument), bound to the layouts' "viewmodel"
 * variable. It holds no state of its own.
 */
open class BaseViewModel : ViewModel()
