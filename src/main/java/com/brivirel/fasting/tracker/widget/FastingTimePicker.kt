/*
 * Wraps the platform time picker so every time change first triggers haptic feedback and then
 * reaches the listener stored by setTimeChangeListener; the framework setter throws instead. Each
 * constructor hides the divider and then walks the whole child tree. For every nested
 * NumberPicker, the walk turns off state saving and uses reflection to replace its private
 * selection divider with a transparent drawable. Reflection failures are only logged, so where
 * that field cannot be set the divider keeps its original look.
 */
package com.brivirel.fasting.tracker.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TimePicker
import app.challenges.hideTimePickerDivider
import app.challenges.performHapticFeedback
import timber.log.Timber

/**
 * Time picker that does vibrate and calls set [OnTimeChangedListener] only from code
 */
class FastingTimePicker : TimePicker {

    private var timeChangeListener: OnTimeChangedListener? = null

    private val internalListener = OnTimeChangedListener { timePicker, hourOfDay, minutes ->
        this.performHapticFeedback()
        timeChangeListener?.onTimeChanged(timePicker, hourOfDay, minutes)
    }

    constructor(context: Context) : super(context) {
        isHapticFeedbackEnabled = true
        super.setOnTimeChangedListener(internalListener)
        hideTimePickerDivider()
        // Runs after the base constructor has inflated its children, so the walk can find the
        // nested pickers.
        styleChildren(this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        isHapticFeedbackEnabled = true
        super.setOnTimeChangedListener(internalListener)
        hideTimePickerDivider()
        styleChildren(this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context, attributeSet, defStyle
    ) {
        isHapticFeedbackEnabled = true
        super.setOnTimeChangedListener(internalListener)
        hideTimePickerDivider()
        styleChildren(this)
    }

    override fun setOnTimeChangedListener(onTimeChangedListener: OnTimeChangedListener?) {
        // Throws for every argument, so clearing the listener must go through
        // setTimeChangeListener(null).
        throw Exception("Use setTimeChangeListener")
    }

    fun setTimeChangeListener(onTimeChangedListener: OnTimeChangedListener?) {
        this@FastingTimePicker.timeChangeListener = onTimeChangedListener
    }

    private fun View.applyPickerStyle() {
        // Views that are not NumberPicker instances are left untouched.
        if (this@applyPickerStyle !is NumberPicker) return
        isSaveFromParentEnabled = false
        isSaveEnabled = false
        try {
            val clazz = NumberPicker::class.java
            // Reaches a private platform field. If it is missing or access is refused, the catch
            // below logs the exception at debug level and styling continues.
            clazz.getDeclaredField("mSelectionDivider").run {
                this.isAccessible = true
                this.set(this@applyPickerStyle, ColorDrawable(Color.TRANSPARENT))
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    private fun styleChildren(view: View) {
        // Views that are not groups give a count of 0 and take the else branch.
        val count = (view as? ViewGroup)?.childCount ?: 0
        view.applyPickerStyle()
        if (count > 0) {
            val viewGroup = (view as ViewGroup)
            // Recurses depth first into each child, so pickers nested at any depth inside the time
            // picker's layout are reached.
            for (i in 0 until count) {
                val child = viewGroup.getChildAt(i)
                child.applyPickerStyle()
                styleChildren(child)
            }
        } else {
            view.applyPickerStyle()
        }
    }
}
