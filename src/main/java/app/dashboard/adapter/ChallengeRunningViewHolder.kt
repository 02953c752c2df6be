package app.dashboard.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import app.challenge.model.Challenge
import app.challenge.ui.ChallengeCalendarAdapter
import app.challenges.performHapticFeedback
import com.brivirel.fasting.tracker.databinding.ItemChallengeRunningBinding
import ru.rambler.libs.swipe_layout.SwipeLayout
import java.lang.ref.WeakReference
import org.threeten.bp.LocalDate

class ChallengeRunningViewHolder(
    parent: ViewGroup,
    onOpenChallenges: () -> Unit,
    private val onComplete: (Challenge, LocalDate?) -> Unit,
    val animShowed: () -> Unit
) : BindingViewHolder<ItemChallengeRunningBinding>(
    ItemChallengeRunningBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    /**
     * Read by the delayed completion runnable, so it must be set before any swipe.
     */
    private lateinit var challenge: Challenge

    init {
        viewBinding.startText.setOnClickListener(RunningChallengeClickListener(onOpenChallenges))

        viewBinding.swipeLayout.setOnSwipeListener(object : SwipeLayout.OnSwipeListener {

            override fun a(binding: SwipeLayout?, right: Boolean) {}

            // On this callback the row is snapped back to offset 0, and the result is reported
            // once the 200 ms reset has run.
            override fun c(binding: SwipeLayout?, right: Boolean) {
                binding?.performHapticFeedback()

                // reset swipe position
                binding?.apply {
                    val centerView = d
                    if (centerView != null) {
                        val left = centerView.left
                        // An earlier reset animator is ended first so two animators never drive
                        // the offset at once.
                        val animatorReference = n
                        if (animatorReference != null) {
                            val runningAnimator = animatorReference.get()
                            if (runningAnimator != null) {
                                n.clear()
                                if (runningAnimator.isRunning) {
                                    runningAnimator.end()
                                }
                            }
                        }
                        val dragHelper = a_4
                        dragHelper.a()
                        // drag state 2: settling
                        if (dragHelper.a_4 == 2) {
                            // Aborting jumps the scroller to its end; the callback receives that
                            // jump as a dx/dy delta so the child view stays in step.
                            val oldX = dragHelper.q.currX
                            val oldY = dragHelper.q.currY
                            dragHelper.q.abortAnimation()
                            val newX = dragHelper.q.currX
                            val newY = dragHelper.q.currY
                            dragHelper.r_3.onViewPositionChanged(dragHelper.s, newX, newY, newX - oldX, newY - oldY)
                        }
                        // drag state 0: idle
                        dragHelper.u(0)
                        // Animates the "offset" property from the current left edge to 0 in 200
                        // ms, e.g. 300 to 0; the target needs a public setOffset(int).
                        val animator = ObjectAnimator()
                        animator.setTarget(this)
                        animator.setPropertyName("offset")
                        animator.interpolator = AccelerateInterpolator()
                        animator.setIntValues(left, 0)
                        animator.duration = 200L
                        animator.start()
                        // Held weakly so the next swipe can end it without keeping it alive.
                        n = WeakReference(animator)
                    }
                }
                // The 200 ms delay matches the reset animation, so completion is reported after
                // the row settles.
                itemView.postDelayed(object : Runnable {
                    override fun run() {
                        // Right swipe completes: multi-day challenges use the calendar's selected
                        // day, single-day ones today; a left swipe passes null.
                        if (right) {
                            if (!challenge.duration.isSingleDay) {
                                // rvCalendar must hold a ChallengeCalendarAdapter here, or the
                                // cast throws.
                                val calendarAdapter = viewBinding.rvCalendar.adapter as ChallengeCalendarAdapter
                                onComplete(challenge, calendarAdapter.selectedDay)
                            } else {
                                onComplete(challenge, LocalDate.now())
                            }
                        } else {
                            onComplete(challenge, null)
                        }
                    }
                }, 200)
            }

            override fun b(binding: SwipeLayout?, right: Boolean) {}

            override fun d(binding: SwipeLayout?, right: Boolean) {}
        })
    }

    class RunningChallengeClickListener(
        private val onOpenChallenges: () -> Unit
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            onOpenChallenges()
        }

    }
}
