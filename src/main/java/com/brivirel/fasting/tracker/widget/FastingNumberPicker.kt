/*
 * Sends every value change through a private listener that triggers haptic feedback and then
 * forwards the change to the listener stored by setValueChangedListener. Each of the three
 * constructors repeats the same setup: state saving off, haptics on, the internal listener
 * installed and the selection divider hidden. Setting a formatter or a value clears the picker's
 * input filters after the base class has done its work.
 */
package com.brivirel.fasting.tracker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import app.challenges.clearNumberPickerFilters
import app.challenges.hideSelectionDivider
import app.challenges.performHapticFeedback

/**
 * Number picker that does vibrate and calls set [OnValueChangeListener] only from code
 */
class FastingNumberPicker : NumberPicker {

    private var valueChangeListener: OnValueChangeListener? = null

    /**
     * Installed through super in the constructors because the public override below throws. It is
     * therefore the only listener the base picker holds.
     */
    private val internalListener = OnValueChangeListener { picker, oldVal, newVal ->
        this.performHapticFeedback()
        valueChangeListener?.onValueChange(picker, oldVal, newVal)
    }

    constructor(context: Context) : super(context) {
        // State is neither saved nor restored from the parent, so after recreation the value is
        // whatever code sets.
        isSaveFromParentEnabled = false
        isSaveEnabled = false
        isHapticFeedbackEnabled = true
        super.setOnValueChangedListener(internalListener)
        hideSelectionDivider()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        isSaveFromParentEnabled = false
        isSaveEnabled = false
        isHapticFeedbackEnabled = true
        super.setOnValueChangedListener(internalListener)
        hideSelectionDivider()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context, attributeSet, defStyle
    ) {
        isSaveFromParentEnabled = false
        isSaveEnabled = false
        isHapticFeedbackEnabled = true
        super.setOnValueChangedListener(internalListener)
        hideSelectionDivider()
    }

    override fun setFormatter(formatter: Formatter?) {
        super.setFormatter(formatter)
        clearNumberPickerFilters()
    }

    /**
     * Use [setValueChangedListener]
     */
    override fun setOnValueChangedListener(onValueChangedListener: OnValueChangeListener?) {
        // Throws for every argument, null included, so clearing the listener must go through
        // setValueChangedListener(null).
        throw RuntimeException("Use setValueChangedListener")
    }

    override fun setValue(value: Int) {
        super.setValue(value)
        clearNumberPickerFilters()
    }

    fun setValueChangedListener(onValueChangedListener: OnValueChangeListener?) {
        this@FastingNumberPicker.valueChangeListener = onValueChangedListener
    }
}
