/*
 * Resets state, stops the loading animation and loop job, then finishes the activity.
 */
package com.belvevia.android.dialog

internal fun CloneDialog.dismissCoroutine() {
    resetState()
    binding.loadingView.clearAnimation()
    loopJob?.cancel()
    loopJob = null
    activity.finish()
}
