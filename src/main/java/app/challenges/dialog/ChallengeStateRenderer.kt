package app.challenges.dialog

import android.view.ViewGroup
import app.challenge.ui.ChallengeCalendarAdapter
import app.challenge.ui.ChallengeHeaderLongTimeView
import app.challenge.ui.ChallengeHeaderOneTimeView
import app.challenge.ui.ChallengeHeaderView
import app.challenge.ui.ChallengeProvider
import app.challenge.ui.DailyChallengeCompleteView
import app.challenge.ui.DayChangedHandler
import app.challenge.ui.ProgramDaysAdapter
import app.challenge.ui.RunningProgramHeaderView
import app.challenges.dpToPx
import app.fasting.onboarding.formatLeftTime
import com.brivirel.fasting.challenges.program.Program
import com.brivirel.fasting.tracker.challenges.ChallengesFragment
import com.dailyburn.fasting.tracker.R

/**
 * Replaces the container's content with the header view that matches the challenge state.
 */
class ChallengeStateRenderer(val fragment: ChallengesFragment) : (ChallengeTypePair) -> Unit {

    override fun invoke(item: ChallengeTypePair) {
        // Asked of the header being replaced; decides whether the completion view is added below the new one
        val doable = (fragment.binding.container.getChildAt(0) as? ChallengeProvider)?.let {
            it.isSelectable(item.challenge)
        } ?: false
        // This must stay after the doable check, which reads the header being removed.
        fragment.binding.container.removeAllViews()
        when(item.type) {
            is ChallengeState.Missing -> {fragment.binding.container.addView(ChallengeHeaderView(fragment.requireContext()).apply {
                challenge = item.challenge
                accept = ChallengeHeaderClickLambda(this@ChallengeStateRenderer, item)
            }) }

            is ChallengeState.NotStarted -> { if (item.challenge.challengeData.duration.oneTime) { fragment.binding.container.addView(ChallengeHeaderOneTimeView(fragment.requireContext()).apply {
                item.challenge.run {
                    onAction = ChallengeAcceptHandler(this@ChallengeStateRenderer, item)
                    val left = this.getRemainingTime()
                    // Fields are filled only when remaining time isn't negative. Otherwise the
                    // view keeps its defaults and its challenge stays unset.
                    if (left.duration >= 0) { this@apply.challenge = this
                        this@apply.viewBinding.title.setText(challengeData.nameResId)
                        this@apply.viewBinding.icon.setImageResource(challengeData.iconResId)
                        this@apply.viewBinding.tvTimeLeft.text = formatLeftTime(left, resources)
                    }
                }
            }) } else { fragment.binding.container.addView(ChallengeHeaderLongTimeView(fragment.requireContext()).apply {
                item.challenge.run {
                    // The give-up path of this action needs the view's challenge, which is
                    // assigned below only when time remains.
                    onDateSelected = ChallengeDateSelectAction(this@apply, this@ChallengeStateRenderer, item)
                    viewBinding.rvCalendar.adapter = ChallengeCalendarAdapter(this).also {
                        if(it.isFinished()) {
                            this@apply.viewBinding.complete.setText(R.string.complete)
                        }
                    }
                    val left = this.getRemainingTime()
                    if (left.duration >= 0) { this@apply.challenge = this
                        this@apply.viewBinding.title.setText(challengeData.nameResId)
                        this@apply.viewBinding.icon.setImageResource(challengeData.iconResId)
                        this@apply.viewBinding.tvTimeLeft.text = formatLeftTime(left, resources)
                    }
                }
            }) } }

            is ChallengeState.InProgress -> { fragment.binding.container.addView(RunningProgramHeaderView(fragment.requireContext()).apply {
                (item.challenge as Program).run {
                    val clicked = ProgramTaskAction(this@ChallengeStateRenderer, item)
                    val left = this.getRemainingTime()
                    if (left.duration >= 0) { program = this
                        viewBinding.tvTimeLeft.text = formatLeftTime(left, resources)
                    }
                    // Uses -1 when the program has no challenges.
                    val lastId = this.challenges.getOrNull(0)?.id ?: -1L
                    RunningProgramHeaderView.saveSelectedChallengeId(lastId)
                    // A remembered selected day takes precedence over the number of elapsed days.
                    val lastIndex = RunningProgramHeaderView.lastSelectedDay ?: getDaysElapsed()
                    viewBinding.rvCalendar.adapter = ProgramDaysAdapter(this, lastIndex, DayChangedHandler(this@apply, this, clicked))
                }
            }) } }
        // The completion view goes below the new header with a 24dp top margin.
        if (doable) { DailyChallengeCompleteView(fragment.requireContext()).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).also { params -> params.setMargins(0, dpToPx(it.resources, 24f).toInt(), 0, 0) }
            fragment.binding.container.addView(it)
            // Progress is shown as marks against the duration, for example 3 of 7.
            it.showProgress(item.challenge.getMarkCount(), item.challenge.challengeData.duration.duration)
        }
        }
    }
}
