/*
 * A two-field toggle that shows a start time and an end time and lets the user choose which field
 * is active. Tapping a field runs a MotionLayout transition to its end and assigns
 * fromValSelected. That property's delegate dims the other field to half opacity and passes the
 * old and new selection to fromFieldSelectedChanged. The binding is inflated lazily on first
 * access, which the init block triggers.
 */
package com.brivirel.fasting.tracker.planpicker.widget

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.brivirel.fasting.tracker.databinding.HourSwitchBinding
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import androidx.constraintlayout.motion.widget.MotionScene

class HourSwitch @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : MotionLayout(context, attributeSet, defStyle) {

    /**
     * NONE skips synchronization on first access; inflation adds the layout into this view.
     */
    private val viewBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        HourSwitchBinding.inflate(LayoutInflater.from(context), this)
    }

    var fromFieldSelectedChanged: ((Boolean, Boolean) -> Unit)? = null

    /**
     * Chosen once at construction: 13:05 renders as 13:05 in 24-hour mode and as 01:05 PM
     * otherwise.
     */
    private val timeFormatter =
        if (DateFormat.is24HourFormat(context)) DateTimeFormatter.ofPattern("HH:mm")
        else DateTimeFormatter.ofPattern("hh:mm a")

    /**
     * The initializer does not run the setter, so tvFromVal keeps its layout text until fromTime
     * is first assigned; tillTime behaves the same.
     */
    var fromTime: LocalDateTime = LocalDateTime.now()
        set(value) {
            field = value
            viewBinding.tvFromVal.text = fromTime.format(timeFormatter)
        }

    var tillTime: LocalDateTime = LocalDateTime.now().plusHours(12)
        set(value) {
            field = value
            viewBinding.tvTillVal.text = tillTime.format(timeFormatter)
        }

    private class FromValSelectedProperty(
        initialValue: Boolean,
        private val hs: HourSwitch,
    ) : ObservableProperty<Boolean>(initialValue) {
        /**
         * ObservableProperty calls this on every assignment, even when the value does not change,
         * so the callback can receive equal old and new values.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            hs.updateTextAlpha(newValue)
            hs.fromFieldSelectedChanged?.invoke(oldValue, newValue)
        }
    }

    /**
     * Its initial true does not fire afterChange, so init calls updateTextAlpha(true) itself to
     * match it.
     */
    private val fromValSelectedProperty =
        FromValSelectedProperty(initialValue = true, hs = this)
    var fromValSelected: Boolean by fromValSelectedProperty

    val viewBinding: HourSwitchBinding
        get() = viewBindingLazy.value

    init {
        updateTextAlpha(true)

        viewBinding.tvFromVal.setOnClickListener(SwitchClickListener(true))
        viewBinding.tvTillVal.setOnClickListener(SwitchClickListener(false))
    }

    fun updateTextAlpha(fromValSelected: Boolean) {
        if (fromValSelected) {
            viewBinding.tvFromVal.alpha = 1F
            viewBinding.tvTillVal.alpha = 0.5F
        } else {
            viewBinding.tvFromVal.alpha = 0.5F
            viewBinding.tvTillVal.alpha = 1F
        }
    }

    private inner class SwitchClickListener(private val isFirst: Boolean) :
        View.OnClickListener {
        override fun onClick(view: View) =
            if (isFirst) {
                // The start field uses the transition at index 1 and the end field uses index 0,
                // by their order in the attached MotionScene.
                setTransition(definedTransitions[1] as MotionScene.Transition)
                transitionToEnd()
                fromValSelected = true
            } else {
                setTransition(definedTransitions[0] as MotionScene.Transition)
                transitionToEnd()
                fromValSelected = false
            }
    }
}
