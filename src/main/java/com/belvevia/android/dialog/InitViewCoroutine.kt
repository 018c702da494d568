package com.belvevia.android.dialog

import agreement.CloneRecords
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CloneDialog.initViewCoroutine() {
    // Throws if list is empty. Only the first app's package is recorded.
    val appPkg = list.first().pkg.packageName
    for (index in 1..1000) {
        withContext(Dispatchers.Main) {
            // Views may only be touched on Main. The record is added outside that block.
            initViewProgress(index)
        }
        CloneRecords.addRecord(appPkg)
    }
    dismiss()
}
