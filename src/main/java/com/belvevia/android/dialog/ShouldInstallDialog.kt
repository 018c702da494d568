/*
 * Dialog showing the shared base item layout, with no further setup.
 */
package com.belvevia.android.dialog

import android.content.Context
import com.belvevia.android.base.BaseBindingDialog
import databinding.ItemBindingBase

/**
 * Passes zeros to the base. onDialogReady sets nothing up.
 */
class ShouldInstallDialog protected constructor(context: Context) :
    BaseBindingDialog<ItemBindingBase>(context, 0, 0) {

    override fun createBinding(): ItemBindingBase {
        // With a null parent, the root's layout params are not resolved against any container.
        return ItemBindingBase.inflate(layoutInflater, null, false)
    }

    override fun onDialogReady() {

    }


}
