/*
 * A text view that keeps progress only in its displayed text, with no separate field.
 */
package com.brivirel.fasting.tracker.support

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ProgressTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle) {

    // Progress is shown as a percentage, e.g. "50%"
    var progress: Int
        set(value) {
            // Reading parses the text back: "50%" gives 50, and text that isn't a number gives 0.
            text = "$value%"
        }
        get() = text.removeSuffix("%").toString().toIntOrNull() ?: 0
}
