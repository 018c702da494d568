package com.belvevia.android.dialog

import com.belvevia.android.base.BaseBindingDialog
import databinding.ItemBindingBase

/**
 * Passes a null context and zeros to the base. onDialogReady sets nothing up.
 */
class ShouldInstallDialog protected constructor() :
    BaseBindingDialog<ItemBindingBase>(null, 0, 0) {

    override fun createBinding(): ItemBindingBase {
        return ItemBindingBase.inflate(layoutInflater, null, false)
    }

    override fun onDialogReady() {

    }


}
