/*
 * Sorts apps by where their packageName_userId key sits in orderList; unlisted apps go last and
 * tie with each other.
 */
package com.belvevia.android.base

import com.belvevia.android.network.model.AppInfo

class OrderComparator(private val orderList: List<String>) : Comparator<AppInfo?> {
    override fun compare(a: AppInfo?, b: AppInfo?): Int {
        val indexA = orderList.indexOfFirst { it ==  "${a?.pkg?.packageName}_${a?.userId}" }
        val indexB = orderList.indexOfFirst { it ==  "${b?.pkg?.packageName}_${b?.userId}" }
        // Example: with list [a_0, b_0], a keyed b_0 gets 1 and b keyed c_0 gets -1, so the result
        // is -1 and a sorts first.
        return when {
            indexA == indexB -> 0
            indexA == -1 -> 1
            indexB == -1 -> -1
            else -> indexA - indexB
        }
    }
}
