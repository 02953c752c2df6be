/*
 * Routes this text view's transformation method, all-caps setting and input filters through one
 * EmojiTextViewHelper, so emoji handling covers each of these paths.
 */
package com.brivirel.fasting.tracker.settings

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.emoji.widget.EmojiTextViewHelper

class SmileTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var emojiHelper: EmojiTextViewHelper? = null

    init {
        emojiTextViewHelper.updateTransformationMethod()
    }

    /**
     * Creates the helper on first access and reuses it afterwards, so every caller shares one
     * helper bound to this view.
     */
    private val emojiTextViewHelper: EmojiTextViewHelper
        get() {
            if (emojiHelper == null) {
                emojiHelper = EmojiTextViewHelper(this)
            }
            return emojiHelper as EmojiTextViewHelper
        }

    override fun setAllCaps(allCaps: Boolean) {
        super.setAllCaps(allCaps)
        // Passes the same flag to the helper so the emoji transformation matches the superclass
        // setting.
        emojiTextViewHelper.setAllCaps(allCaps)
    }

    override fun setFilters(filters: Array<InputFilter>) {
        // The helper returns the given filters plus its emoji filter, and that combined array is
        // what reaches the superclass.
        super.setFilters(emojiTextViewHelper.getFilters(filters))
    }

}
