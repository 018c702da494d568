/*
 * Shows the progress count, the cloning label, and the list size as denominator.
 */
package com.belvevia.android.dialog

import com.belvevia.android.R

internal fun CloneDialog.initViewProgress(progress: Int) {
    binding.tvProgress.text =
        "$progress - ${activity.getString(R.string.cloning)}（1/${list.size}）"
}
