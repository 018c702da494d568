/*
 * Any emitted value, even null, refreshes the home app list and closes and clears the loading
 * dialog if one is shown.
 */
package com.belvevia.android.activity

import androidx.lifecycle.Observer

class DialogObserver(val homeActivity: HomeActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        homeActivity.refreshAppList()
        if (homeActivity.loadingDialog != null) {
            homeActivity.loadingDialog!!.dismiss()
            homeActivity.loadingDialog = null
        }
    }
}
