/*
 * A horizontal stepper that holds a duration in hours, above 0 and at most MAX_HOURS, shows it in
 * a pluralized label, and changes it by HOURS_STEP from its minus and plus buttons. A tap makes
 * one step through incrementHours or decrementHours. A long press sets mAutoIncrement or
 * mAutoDecrement and posts AutoRepeatRunnable, which keeps stepping every REP_DELAY ms until the
 * touch listener clears the flag on release or cancel. Each step first asks
 * canChangeValueDelegate, when it is set. Only in-range values pass applyHours, which stores the
 * value, plays haptic feedback and notifies hourChangeListener.
 */
package com.brivirel.fasting.tracker.planpicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.view.isVisible
import com.brivirel.fasting.tracker.databinding.HourPickerBinding
import com.dailyburn.fasting.tracker.R
import app.challenges.performHapticFeedback
import androidx.appcompat.widget.LinearLayoutCompat
import java.text.DecimalFormat
import kotlin.math.floor

class HourPicker @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyle) {

    /**
     * Called with the new value after each change accepted by applyHours; assigning hours directly
     * updates the label without calling it.
     */
    var hourChangeListener: ((Float) -> Unit)? = null
    /**
     * When set, it is asked before each step and can veto the step by returning false; when null,
     * every step is allowed. During auto-repeat it is asked twice per step, once in the runnable
     * and once in incrementHours or decrementHours.
     */
    var canChangeValueDelegate: ((Change) -> Boolean)? = null

    var mAutoIncrement = false
    var mAutoDecrement = false
    /**
     * Keeps at most one decimal and drops a trailing zero, so 12.0 shows as 12 and 12.5 as 12.5.
     */
    private val decimalFormat = DecimalFormat("####.#")
    /**
     * Delay in milliseconds between repeated steps while a button is held.
     */
    val REP_DELAY: Long = 150
    private val poster = com.badoo.mobile.util.WeakHandler()

    var hours: Float = DEFAULT_HOURS
        set(value) {
            // Out-of-range values, such as 0 or 168.5, are ignored silently, and the old value and
            // label stay.
            if (value > 0 && value <= MAX_HOURS) {
                field = value
                updateHourLabel(value)
            }
        }

    var isModifyable: Boolean = true
        set(value) {
            field = value
            // Hiding both buttons blocks changes by the user, but code can still assign hours.
            minusView.isVisible = value
            plusView.isVisible = value
        }

    lateinit var viewBinding: HourPickerBinding

    private val minusView get() = viewBinding.ivMinus
    private val plusView get() = viewBinding.ivPlus

    // Repeats the step while the button is held, rescheduling itself after each step
    inner class AutoRepeatRunnable : Runnable {
        override fun run() {
            if (mAutoIncrement) {
                val delegate = canChangeValueDelegate
                if (delegate == null || delegate(Change.PLUS)) {
                    incrementHours()
                    // A new runnable is posted after each accepted step. The chain ends only when
                    // the flag is cleared or the delegate refuses. At a range limit it keeps
                    // running, and applyHours ignores each out-of-range value.
                    poster.postDelayed(AutoRepeatRunnable(), REP_DELAY)
                }
            } else if (mAutoDecrement) {
                val delegate = canChangeValueDelegate
                if (delegate == null || delegate(Change.MINUS)) {
                    decrementHours()
                    poster.postDelayed(AutoRepeatRunnable(), REP_DELAY)
                }
            }
        }
    }

    init {
        setOrientation(LinearLayout.HORIZONTAL)
        setBackgroundResource(R.drawable.bg_hour_picker_button_30)

        // Must run before updateHourLabel and the listener setup, because both go through
        // viewBinding.
        viewBinding = HourPickerBinding.inflate(LayoutInflater.from(context), this)

        updateHourLabel(hours)

        // Each button gets three listeners: the touch listener clears the repeat flag on release,
        // the long click starts repeating, and the click makes a single step.
        minusView.setOnLongClickListener(AutoRepeatLongClickListener(increase = false))
        minusView.setOnTouchListener(AutoRepeatTouchListener(increase = false))
        plusView.setOnLongClickListener(AutoRepeatLongClickListener(increase = true))
        plusView.setOnTouchListener(AutoRepeatTouchListener(increase = true))
        minusView.setOnClickListener(StepClickListener(decrease = true))
        plusView.setOnClickListener(StepClickListener(decrease = false))

        isHapticFeedbackEnabled = true
    }

    fun applyHours(hours: Float) {
        if (hours > 0 && hours <= MAX_HOURS) {
            this.hours = hours
            // Feedback and the listener fire only after the range check passes, so a refused step
            // at 0.5 or 168 gives neither.
            performHapticFeedback()
            hourChangeListener?.invoke(this.hours)
        }
    }

    fun updateHourLabel(hours: Float) {
        viewBinding.tvHourVal.text =
            resources.getQuantityString(
                R.plurals.n_hours,
                hours.toPlurals(),
                decimalFormat.format(hours)
            )
    }

    fun decrementHours() {
        val delegate = canChangeValueDelegate
        if (delegate == null || delegate(Change.MINUS)) applyHours(hours - HOURS_STEP)
    }

    fun incrementHours() {
        val delegate = canChangeValueDelegate
        if (delegate == null || delegate(Change.PLUS)) applyHours(hours + HOURS_STEP)
    }

    private inner class AutoRepeatTouchListener(private val increase: Boolean) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            return when (increase) {
                true -> {
                    // Returns false so the view still processes the event and can deliver its
                    // click and long-click callbacks.
                    if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && mAutoIncrement) {
                        mAutoIncrement = false
                    }
                    false
                }
                false -> {
                    if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && mAutoDecrement) {
                        mAutoDecrement = false
                    }
                    false
                }
            }
        }
    }

    private inner class AutoRepeatLongClickListener(private val increase: Boolean) : View.OnLongClickListener {
        /**
         * Returns true, consuming the long click so no click follows on release.
         */
        override fun onLongClick(view: View) = when (increase) {
            true -> {
                // The flag is set before posting because AutoRepeatRunnable checks it on every
                // run.
                mAutoIncrement = true
                poster.post(AutoRepeatRunnable())
                true
            }
            false -> {
                mAutoDecrement = true
                poster.post(AutoRepeatRunnable())
                true
            }
        }
    }

    private inner class StepClickListener(private val decrease: Boolean) : View.OnClickListener {
        override fun onClick(view: View) = when {
            // decrease is false only for the plus button's listener.
            !decrease -> {
                incrementHours()
            }
            else -> {
                decrementHours()
            }
        }
    }

    @Keep
    enum class Change {
        PLUS,
        MINUS
    }

    companion object {
        /**
         * 168 hours, the inclusive upper bound accepted by the hours setter and applyHours.
         */
        private const val MAX_HOURS = 7 * 24
        private const val DEFAULT_HOURS = 12f
        /**
         * Stepping from the default 12 keeps values on half-hour marks, e.g. 12 → 12.5 → 13.
         */
        private const val HOURS_STEP = 0.5f

        // 1.5 hours uses the plural form for 2
        private fun Float.toPlurals(): Int = if (this == HOURS_STEP + 1) 2 else floor(this).toInt()
    }
}
