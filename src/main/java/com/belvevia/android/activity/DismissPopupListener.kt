package com.belvevia.android.activity

import android.widget.PopupWindow

/**
 * Clears itemPopup when the popup closes, so the dismissed window isn't held.
 */
class DismissPopupListener(val homeActivity: HomeActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        homeActivity.itemPopup = null
    }

}
