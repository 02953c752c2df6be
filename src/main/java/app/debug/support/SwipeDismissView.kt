/*
 * Abstract card anchored to the bottom of a CoordinatorLayout that slides and fades in with show,
 * can be swiped sideways or tapped, and slides back out with dismiss. Subclasses implement bind to
 * fill in content for each T. onTouchEvent drives the gesture: a drag past a third of the width
 * animates the card off screen and reports SWIPE, and a tap dismisses it and reports CLICK, both
 * to the listener passed to show.
 */
package app.debug.support

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.challenges.performHapticFeedback
import com.dailyburn.fasting.tracker.R
import kotlin.math.abs
import kotlin.properties.Delegates

abstract class SwipeDismissView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    enum class Trigger {
        SWIPE, CLICK
    }

    /**
     * Set by show; before the first show it is null and triggers are dropped.
     */
    private var onActionListener: ((Trigger) -> Unit)? = null

    /**
     * Raw screen X of the last ACTION_DOWN, the origin each ACTION_MOVE measures the drag from.
     */
    private var dragOriginX = 0F

    private var isSwiping = false

    /**
     * False only between show and the start of dismiss; it turns true before the exit animation
     * ends.
     */
    internal var hidden = true

    open val hideOnScroll = true

    /**
     * Offscreen Y offset captured in init that dismiss animates back to.
     */
    private var defaultTranslationY by Delegates.notNull<Float>()

    init {
        val lp = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.BOTTOM
        layoutParams = lp
        // Starts transparent and pushed down by dp100, so show can animate it up into view.
        alpha = 0F
        elevation = 4F * 2
        val padding = context.resources.getDimensionPixelSize(R.dimen.dp16)
        setPadding(padding, padding, padding, padding)
        translationY = context.resources.getDimensionPixelSize(R.dimen.dp100).toFloat()
        clipToPadding = false
        defaultTranslationY = translationY
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragOriginX = event.rawX
            }
            MotionEvent.ACTION_MOVE -> {
                // Reads translationX before this event moves it, so a drag counts as a swipe only
                // once the view already sits more than 5 px from its origin.
                isSwiping = abs(translationX) > 5F
                translationX = event.rawX - dragOriginX
            }
            MotionEvent.ACTION_UP -> {
                if (isSwiping) {
                    // a swipe past a third of the width dismisses the view, a shorter one snaps it back
                    when {
                        // Example: width 300 gives a threshold of 100; a drag to 120 slides the
                        // card to 300, and SWIPE is reported when the 200 ms animation ends.
                        translationX > width / 3F -> {
                            animate().translationX(width.toFloat())
                                .alpha(0.0f)
                                .setStartDelay(0)
                                .setDuration(200)
                                .withEndAction { onActionListener?.invoke(Trigger.SWIPE) }
                                .start()
                        }
                        translationX < -width / 3F -> {
                            animate().translationX(-width.toFloat())
                                .alpha(0.0f)
                                .setStartDelay(0)
                                .setDuration(200)
                                .withEndAction { onActionListener?.invoke(Trigger.SWIPE) }
                                .start()
                        }
                        else -> {
                            // Snapping back keeps the card shown and reports nothing.
                            animate().translationX(0F)
                                .setStartDelay(0)
                                .setDuration(200)
                                .start()
                        }
                    }
                } else {
                    // Any touch that never counted as a swipe, including a drag of 5 px or less,
                    // is a tap. CLICK is reported at once, not after the exit animation.
                    performHapticFeedback()
                    dismiss()
                    onActionListener?.invoke(Trigger.CLICK)
                }
                // Reset so that the next gesture starts as a tap.
                isSwiping = false
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the MOVE and UP events of the
        // gesture coming to this view.
        return true
    }

    /**
     * The view must not already have a parent, since ViewGroup.addView throws otherwise. bind runs
     * before the entrance animation, which starts after a 600 ms delay.
     */
    fun show(view: ViewGroup, data: T, action: (Trigger) -> Unit) {
        view.addView(this)
        this.onActionListener = action
        // Clears any sideways offset left over from an earlier swipe.
        translationX = 0f
        hidden = false
        bind(data)
        animate().translationY(0F)
            .alpha(1F)
            .setStartDelay(600)
            .setDuration(300)
            .start()
    }

    fun dismiss(onEnd: ((View) -> Unit)? = null) {
        hidden = true
        // When the view is detached, dismiss returns without animating or calling onEnd.
        if (parent == null) return
        animate().translationY(defaultTranslationY)
            .alpha(0F)
            .setStartDelay(0)
            .setDuration(300)
            .withEndAction {
                // onEnd receives the view while it is still attached; it is removed right after.
                onEnd?.invoke(this)
                (parent as? ViewGroup)?.removeView(this)
            }
            .start()
    }

    /**
     * Called by show with its data, before the entrance animation.
     */
    abstract fun bind(data: T)

}
