/*
 * Draws two concentric rings centred at (width/2, width/2) that widen and fade in a repeating
 * pulse. init reads a colour and a spread fraction from styled attributes. Each onDraw draws both
 * rings from their progress values, advances each by 0.01, wraps it to 0 at 1, lowers alpha to
 * match and schedules the next frame, so the animation keeps running while the view is drawn.
 */
package com.brivirel.fasting.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import e.b.a.attr.AttributeIds

class PulsarView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

	private val primaryPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = Color.WHITE
		alpha = 100
		isDither = true
		style = Paint.Style.STROKE
	}
	private val secondaryPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = Color.WHITE
		alpha = 100
		isDither = true
		style = Paint.Style.STROKE
	}

	private var radiusSpread = 0.33f
	/**
	 * The half-cycle offset keeps the two rings out of phase.
	 */
	private var progress1 = 0.5f
	private var progress2 = 0.0f
	private val progressStep = 0.01f

	var framesPerSecond: Int = 60

	private fun setProgress1(value: Float) {
		progress1 = if (value >= 1) 0f else value
	}

	private fun setProgress2(value: Float) {
		progress2 = if (value >= 1) 0f else value
	}

	init {
		context.theme?.obtainStyledAttributes(attributeSet, AttributeIds.attributeIds, 0, 0)?.apply {
			try {
				// styleable index 1: circle color, index 0: circle spread
				getColor(1, Color.WHITE).apply {
					primaryPaint.color = this
					secondaryPaint.color = this
				}
				radiusSpread = getFloat(0, 0.33f)
				if (radiusSpread == 0f) {
					primaryPaint.style = Paint.Style.FILL_AND_STROKE
					secondaryPaint.style = Paint.Style.FILL_AND_STROKE
				}
			} finally {
				recycle()
			}
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// width / 6 is integer division: width 300 and progress 0.5 give a stroke of 25.
		primaryPaint.strokeWidth = width / 6 * progress1
		secondaryPaint.strokeWidth = width / 6 * progress2

		val circle1 = FloatArray(3).apply {
			this[0] = width / 2f
			this[1] = width / 2f
			// Width 300, spread 0.33 and progress 0.5 give 99 + 12.5 = 111.5; with spread 0 the
			// filled circle grows from the centre instead.
			this[2] = if (radiusSpread > 0f) (width * radiusSpread) + (width / 6 * progress1) / 2
			else width * progress1 / 2
		}

		canvas.drawCircle(circle1[0], circle1[1], circle1[2], primaryPaint)

		val circle2 = FloatArray(3).apply {
			this[0] = width / 2f
			this[1] = width / 2f
			this[2] = if (radiusSpread > 0f) (width * radiusSpread) + (width / 6 * progress2) / 2
			else width * progress2 / 2
		}

		canvas.drawCircle(circle2[0], circle2[1], circle2[2], secondaryPaint)

		setProgress1(progress1 + progressStep)
		setProgress2(progress2 + progressStep)
		// Alpha falls from 100 toward 0 as progress nears 1, so each ring fades as it grows.
		primaryPaint.alpha = (100 * (1 - progress1)).toInt()
		secondaryPaint.alpha = (100 * (1 - progress2)).toInt()
		// framesPerSecond is a divisor and must be positive; 60 gives a 16 ms delay.
		postInvalidateDelayed((1000 / framesPerSecond).toLong())
	}

}
