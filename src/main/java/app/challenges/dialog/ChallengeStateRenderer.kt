/*
 * Rebuilds the challenges screen's header card for one ChallengeTypePair. It picks a header view
 * by state: Missing, NotStarted split by one-time or long duration, and InProgress. It wires each
 * view's callbacks to the action classes in this package, which reach back through this renderer's
 * fragment to the view model. A progress view is appended when the header being replaced reports
 * the new challenge as selectable.
 */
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
import app.fasting.onboarding.ChallengeUi.formatLeftTime
import app.program.preset.BaseProgram as Program
import com.brivirel.fasting.tracker.challenges.ChallengesFragment
import com.dailyburn.fasting.tracker.R

class ChallengeStateRenderer(val fragment: ChallengesFragment) : (ChallengeTypePair) -> Unit {

    override fun invoke(item: ChallengeTypePair) {
        // Asked of the header being replaced; decides whether the completion view is added below the new one
        val doable = (fragment.viewBinding.headerCard.getChildAt(0) as? ChallengeProvider)?.let {
            it.isSelectable(item.challenge)
        } ?: false
        fragment.viewBinding.headerCard.removeAllViews()
        when(item.type) {
            is ChallengeState.Missing -> {fragment.viewBinding.headerCard.addView(ChallengeHeaderView(fragment.requireContext()).apply {
                setChallenge(item.challenge)
                accept = ChallengeHeaderClickLambda(this@ChallengeStateRenderer)
            }) }

            is ChallengeState.NotStarted -> { if (item.challenge.duration.oneTime) { fragment.viewBinding.headerCard.addView(ChallengeHeaderOneTimeView(fragment.requireContext()).apply {
                item.challenge.run {
                    action = ChallengeAcceptHandler(this@ChallengeStateRenderer, item)
                    val left = this.getRemainingTime()
                    // Title, icon, remaining time and the view's challenge are filled only when
                    // the remaining duration is zero or more; otherwise the view keeps its
                    // defaults.
                    if (left.duration >= 0) { this@apply.challenge = this
                        this@apply.viewBinding.tvChallengeTitle.setText(nameResId)
                        this@apply.viewBinding.ivChallengeIcon.setImageResource(challengeData.icon)
                        this@apply.viewBinding.tvTimeLeft.text = formatLeftTime(left, resources)
                    }
                }
            }) } else { fragment.viewBinding.headerCard.addView(ChallengeHeaderLongTimeView(fragment.requireContext()).apply {
                item.challenge.run {
                    // The view itself is passed so that a null date can reach its challenge for
                    // the give-up dialog.
                    action = ChallengeDateSelectAction(this@apply, this@ChallengeStateRenderer, item)
                    viewBinding.rvCalendar.adapter = ChallengeCalendarAdapter(this).also {
                        // The complete label is applied only when the new calendar adapter reports
                        // the challenge finished.
                        if(it.isFinished) {
                            this@apply.viewBinding.btnComplete.setText(R.string.complete)
                        }
                    }
                    val left = this.getRemainingTime()
                    if (left.duration >= 0) { this@apply.challenge = this
                        this@apply.viewBinding.tvChallengeTitle.setText(nameResId)
                        this@apply.viewBinding.ivChallengeIcon.setImageResource(challengeData.icon)
                        this@apply.viewBinding.tvTimeLeft.text = formatLeftTime(left, resources)
                    }
                }
            }) } }

            is ChallengeState.InProgress -> { fragment.viewBinding.headerCard.addView(RunningProgramHeaderView(fragment.requireContext()).apply {
                (item.challenge as Program).run {
                    val clicked = ProgramTaskAction(this@ChallengeStateRenderer, item)
                    val left = this.getRemainingTime()
                    if (left.duration >= 0) { program = this
                        viewBinding.tvTimeLeft.text = formatLeftTime(left, resources)
                    }
                    // -1 stands for a program with no stored entity.
                    val lastId = this.findEntity()?.id ?: -1L
                    // The id is stored before lastSelectedDay is read on the next line.
                    RunningProgramHeaderView.updateProgramId(lastId)
                    // With no day remembered, the calendar opens on the number of days elapsed,
                    // for example day 3 of the program.
                    val lastIndex = RunningProgramHeaderView.lastSelectedDay ?: daysElapsed
                    // Day changes go through DayChangedHandler, which receives the
                    // ProgramTaskAction that logs tasks.
                    viewBinding.rvCalendar.adapter = ProgramDaysAdapter(this, lastIndex, DayChangedHandler(this@apply, this, clicked))
                }
            }) } }
        if (doable) { DailyChallengeCompleteView(fragment.requireContext()).also {
            // The view fills the card's width and sits 24dp below the header added above.
            it.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).also { params -> params.setMargins(0, it.resources.dpToPx(24f).toInt(), 0, 0) }
            fragment.viewBinding.headerCard.addView(it)
            // Progress is shown as marks so far out of the challenge's total duration.
            it.showProgress(item.challenge.markCount, item.challenge.duration.duration)
        }
        }
    }
}
