/*
 * A text view that shows single-word titles on one line and lets titles with spaces wrap to two.
 */
package com.brivirel.fasting.tracker.stats.digest

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DigestItemTitleTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        text?.let {
            // For example, "Weight" gets one line and "Average weight" gets two; null text leaves
            // maxLines unchanged.
            maxLines = if (it.contains(' ').not()) 1 else 2
        }

        super.setText(text, type)
    }
}
