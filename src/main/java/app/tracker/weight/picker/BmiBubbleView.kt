package app.tracker.weight.picker

import android.content.Context
import android.util.AttributeSet
import app.debug.support.SwipeDismissView
import com.dailyburn.fasting.tracker.R

/**
 * The bubble shown when the BMI card's status changes; a tap leads on, a swipe puts it away.
 */
class BmiBubbleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeDismissView<Unit>(context, attributeSet, defStyleAttr) {
    init {
        inflate(context, R.layout.bmi_bubble_view, this)
    }

    /**
     * The layout is static, so there is nothing to bind.
     */
    override fun bind(data: Unit) = Unit
}
