package com.belvevia.android.dialog

import com.belvevia.android.activity.HomeActivity

internal fun CloneDialog.dismissCoroutine() {
    // Clears loopJob after cancelling, so a repeated call does not cancel again. Returns to Home,
    // which lists the new clones, and finishes the host activity last.
    resetState()
    binding.loadingView.clearAnimation()
    loopJob?.cancel()
    loopJob = null
    HomeActivity.Starter.start2(activity, null)
    activity.finish()
}
