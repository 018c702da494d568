/*
 * A no-op callback, usable wherever a () -> Unit is required.
 */
package com.belvevia.android.dialog

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
