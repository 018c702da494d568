package com.belvevia.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The home page's first-launch guide overlay. Its look comes from the layout; the page only shows and
 * hides it.
 */
class MaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
