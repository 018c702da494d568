/*
 * Draws a ring with an arc over it. The constructor reads the ring colour, background flag, arc
 * colour and start angle from XML attributes once. setDrawArc stores a sweep and asks for a
 * redraw, and onDraw sizes the stroke and oval from the current width on every pass. Ring and arc
 * share one Paint, so the arc colour is swapped out for the ring and then put back.
 */
package com.belvevia.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.belvevia.android.R

/**
 * A ring with an arc on it (attributes of R.styleable.RingProgressBar). [setDrawArc] moves the arc:
 * it is called with a growing counter, so the sweep runs round the ring and starts over every 360.
 */
class RingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val ringColor: Int
    private val drawBackground: Boolean
    private val startAngle: Int
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    var sweep = 0
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar)
        ringColor = a.getColor(R.styleable.RingProgressBar_backgroundColor, Color.LTGRAY)
        drawBackground = a.getBoolean(R.styleable.RingProgressBar_isDrawBackground, true)
        paint.color = a.getColor(R.styleable.RingProgressBar_progressColor, Color.BLUE)
        // The default of -90 starts the arc at twelve o'clock, since angle 0 points to three
        // o'clock.
        startAngle = a.getInt(R.styleable.RingProgressBar_startAngle, -90)
        a.recycle()
    }

    fun setDrawArc(progress: Int) {
        // The remainder keeps the sweep below 360: a counter of 370 gives a 10 degree arc, and 360
        // gives none.
        sweep = progress % 360
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is a twelfth of the width, so 120 px gives 10 px. The oval is inset by a full
        // stroke, which keeps the half of the stroke outside the path within the view.
        val stroke = width / 12f
        paint.strokeWidth = stroke
        oval.set(stroke, stroke, width - stroke, height - stroke)
        val arcColor = paint.color
        if (drawBackground) {
            paint.color = ringColor
            canvas.drawOval(oval, paint)
            paint.color = arcColor
        }
        // useCenter false draws an open arc, not a pie wedge.
        canvas.drawArc(oval, startAngle.toFloat(), sweep.toFloat(), false, paint)
    }
}
