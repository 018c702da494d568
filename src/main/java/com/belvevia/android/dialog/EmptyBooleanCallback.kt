/*
 * A no-op (Boolean) -> Unit for callers that ignore a result.
 */
package com.belvevia.android.dialog

internal object EmptyBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
