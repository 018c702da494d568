/*
 * Converts dp to whole pixels with the display density of the given context.
 */
package com.bradaria.android.utils;

import android.content.Context;

public final class DensityUtils {
    /** Rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
