package com.belvevia.android.activity

import android.view.View
import com.belvevia.android.dialog.CloneDialog

/**
 * The Clone button: with nothing picked it does nothing; otherwise CloneDialog clones the picks of
 * both lists, recommended ones first.
 */
internal class CloneClickCallback(private val activity: CloneActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val recommended = activity.recommendAdapter.selectedApps.toList()
        val selected = recommended + activity.systemAdapter.selectedApps
        if (selected.isEmpty()) return
        CloneDialog(activity, selected, recommended).show()
    }
}
