/*
 * Swipe-dismissable bubble with a fixed layout and no bound data. It stays visible while content
 * scrolls.
 */
package app.dashboard.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.debug.support.SwipeDismissView
import com.dailyburn.fasting.tracker.R

class NewYearBubbleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeDismissView<Unit>(context, attributeSet, defStyleAttr), app.dashboard.ui.FlowRouter {
    init {
        inflate(context, R.layout.new_year_bubble, this)
    }

    /**
     * Keeps this bubble visible during scrolling.
     */
    override val hideOnScroll: Boolean = false

    override fun bind(data: Unit) = Unit

    override fun getSourceView(): View = this

    /**
     * Runs the block right away and does nothing else.
     */
    fun withSourceView(block: () -> Unit) = block()
}
