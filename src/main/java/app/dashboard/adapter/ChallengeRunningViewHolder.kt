/*
 * View holder for a running challenge card, where a swipe reports completion through onComplete.
 * Tapping the start text opens the challenges list. Swipe callback c gives haptic feedback and
 * resets the layout. After 200 ms it calls onComplete with a date chosen by swipe direction and
 * challenge length. The binder must set challenge before any swipe, since the delayed task
 * force-unwraps it. SwipeHintRunnable calls animShowed once its hint animation ends.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.challenge.model.Challenge
import app.challenge.ui.ChallengeCalendarAdapter
import app.challenges.performHapticFeedback
import com.brivirel.fasting.tracker.databinding.ItemChallengeRunningBinding
import ru.rambler.libs.swipe_layout.SwipeLayout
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
     * This is nullable, but the delayed swipe task uses !!, so a null value when that task runs
     * throws NullPointerException.
     */
    var challenge: Challenge? = null

    init {
        viewBinding.startText.setOnClickListener(RunningChallengeClickListener(onOpenChallenges))

        viewBinding.swipeLayout.setOnSwipeListener(object : SwipeLayout.OnSwipeListener {

            override fun a(binding: SwipeLayout?, right: Boolean) {}

            // Of the four swipe callbacks, only this one acts; a, b and d are empty.
            override fun c(binding: SwipeLayout?, right: Boolean) {
                binding?.performHapticFeedback()

                // reset swipe position
                binding?.reset()
                // The completion runs 200 ms later, after the swipe layout has already been reset.
                itemView.postDelayed(object : Runnable {
                    override fun run() {
                        if (right) {
                            // Multi-day challenges pass the calendar adapter's selectedDay, which
                            // may be null, and single-day ones pass today. The cast throws if the
                            // calendar holds another adapter type.
                            if (!challenge!!.duration.isSingleDay) {
                                val calendarAdapter = viewBinding.calendar.adapter as ChallengeCalendarAdapter
                                onComplete(challenge!!, calendarAdapter.selectedDay)
                            } else {
                                onComplete(challenge!!, LocalDate.now())
                            }
                        } else {
                            // A swipe that is not right passes a null date to onComplete.
                            onComplete(challenge!!, null)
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
