/*
 * Inflates the bubble layout into itself and starts hidden. It is fully transparent, scaled to 20%
 * and shifted vertically by translationOffset. Its title is also transparent and offset by
 * textTranslationOffset, leaving the values an entrance animation would move back to 1 and 0.
 */
package com.brivirel.fasting.tracker.dashboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.databinding.ViewBubbleBinding
import com.dailyburn.fasting.tracker.R

class Bubble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * NONE skips locking, so the binding must be used from one thread; the first access, in init,
     * inflates the layout and attaches it to this view.
     */
    val viewBinding: ViewBubbleBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewBubbleBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Read in property initializers, which run before init, so the values are ready when init
     * applies them.
     */
    @Px
    val translationOffset: Float = resources.getDimension(R.dimen.bubble_dashboard_translation_offset)

    @Px
    val textTranslationOffset: Float = resources.getDimension(R.dimen.bubble_text_translation_offset)

    init {
        alpha = 0f

        translationY = translationOffset

        scaleX = 0.2f
        scaleY = 0.2f

        viewBinding.tvTitle.apply {
            alpha = 0f
            translationY = textTranslationOffset
        }
    }

    companion object
}
