/*
 * Provides one shared (Boolean) -> Unit callback that ignores its value.
 */
package com.belvevia.android.dialog

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { /* no-op */ }
}
