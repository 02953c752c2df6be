/*
 * A rounded grey card with an action image, a title and a subtitle with an optional leading icon.
 * init styles the card and fills these from XML attributes, and the properties let code read or
 * replace them later.
 */
package com.brivirel.fasting.tracker.weight.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.DisplayUtils
import app.fasting.onboarding.ThemeStyleables
import com.brivirel.fasting.tracker.databinding.WeightGoalCardViewBinding
import com.dailyburn.fasting.tracker.R

class WeightGoalCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    val viewBinding: WeightGoalCardViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        WeightGoalCardViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The getter returns a plain String, so spans passed to the setter are not returned.
     */
    var subtitle: CharSequence?
        get() = viewBinding.tvSubtitle.text.toString()
        set(value) {
            viewBinding.tvSubtitle.text = value
        }

    var title: CharSequence?
        get() = viewBinding.tvTitle.text.toString()
        set(value) {
            viewBinding.tvTitle.text = value
        }
    /**
     * The getter reads the left drawable; the setter uses intrinsic size and clears the other
     * three sides.
     */
    var subTitleDrawable: Drawable?
        get() = viewBinding.tvSubtitle.compoundDrawables[0]
        set(value) {
            viewBinding.tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(
                value,
                null,
                null,
                null
            )
        }

    init {
        setBackgroundResource(R.drawable.weight_light_grey_solid_corner_15dp)
        DisplayUtils.dpToPx(10).let { setPadding(it, it, it, it) }
        // Indices follow the order of ThemeStyleables.iconAttrs: 0 action image, 1 subtitle, 2
        // subtitle icon, 3 title. recycle runs even if a read throws.
        context.theme?.obtainStyledAttributes(
            attributeSet,
            ThemeStyleables.iconAttrs,
            0, 0
        )?.apply {
            try {
                subtitle = getString(1)
                viewBinding.ivAction.setImageDrawable(getDrawable(0))
                subTitleDrawable = getDrawable(2)
                title = getString(3)
            } finally {
                recycle()
            }
        }
    }
}
