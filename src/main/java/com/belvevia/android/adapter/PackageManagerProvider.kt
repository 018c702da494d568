/*
 * Supplies the package manager of the adapter's activity each time it is invoked.
 */
package com.belvevia.android.adapter

import android.content.pm.PackageManager

internal class PackageManagerProvider(private val adapter: HomeAdapter) : () -> PackageManager {

    override fun invoke(): PackageManager {
        return adapter.activity.packageManager
    }

}
