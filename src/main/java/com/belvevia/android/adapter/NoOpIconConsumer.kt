/*
 * Icon callback that takes an ImageView and does nothing with it.
 */
package com.belvevia.android.adapter

import android.widget.ImageView

object NoOpIconConsumer : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {}
}
