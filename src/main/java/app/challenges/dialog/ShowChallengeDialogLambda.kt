/*
 * Shows the dialog matching a ChallengeItem. ActiveChallenge opens a ChallengeDialog whose accept
 * action is AcceptChallengeLambda. CompletedChallenge shows an info view with the challenge's
 * icon, name and description. EmptyChallenge shows a lock view. Both material dialogs are shown
 * first and then bound, and their single button dismisses the dialog.
 */
package app.challenges.dialog

import androidx.core.content.ContextCompat
import app.challenge.ui.ChallengeInfoView
import app.challenge.ui.LockDialogView
import app.challenge.model.Challenge
import app.challenge.ui.ActionClickListener
import com.brivirel.fasting.tracker.challenges.ChallengesFragment
import app.analytics.events.challenge.ChallengeScreen
import com.brivirel.fasting.tracker.MainActivity
import app.fasting.onboarding.ChallengeUi
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dailyburn.fasting.tracker.R

internal class ShowChallengeDialogLambda(
    private val fragment: ChallengesFragment,
    private val challenge: Challenge,
    private val highlight: Boolean,
    private val source: ChallengeScreen,
) : (ChallengeItem) -> Unit {
    override fun invoke(res: ChallengeItem) {
        // The ActiveChallenge branch casts fragment.activity to MainActivity, so the fragment must
        // be attached to one. highlight becomes forceTransition and closeScreenWithDialog becomes
        // isFirstChallenge.
        when (res) {
            // offer to start the challenge
            is ChallengeItem.ActiveChallenge ->
                ChallengeDialog(
                    activity = fragment.activity as MainActivity,
                    challenge = challenge,
                    accept = AcceptChallengeLambda(fragment),
                    dialogType = res,
                    forceTransition = highlight,
                    allowToStart = res.allowToStart,
                    isFirstChallenge = res.closeScreenWithDialog,
                    source = source
                ).show()
            // challenge already in progress
            is ChallengeItem.CompletedChallenge -> {
                // show() returns the dialog that DismissAction needs, so the view is bound only
                // after the dialog is already visible.
                ChallengeInfoView(fragment.requireContext()).let { view ->
                    val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
                        .setView(view)
                        .setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.md_transparent))
                        .show()
                    val dismiss = DismissAction(dialog)
                    // Icon, title and description come from the constructor's challenge, not from
                    // res, which here only selects the branch.
                    view.viewBinding.titleImage.setImageResource(challenge.challengeData.icon)
                    view.viewBinding.title.setText(challenge.nameResId)
                    view.viewBinding.subtitle.text =
                        ChallengeUi.toSpannableDescription(challenge, view.context)
                    view.viewBinding.closeButton.setOnClickListener(ActionClickListener(dismiss))
                }
            }
            // level challenge already completed
            is ChallengeItem.EmptyChallenge -> {
                LockDialogView(fragment.requireContext()).let { view ->
                    val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
                        .setView(view)
                        .setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.md_transparent))
                        .show()
                    // The lock view binds only its accept button, and that button just dismisses
                    // the dialog.
                    view.viewBinding.acceptButton.setOnClickListener(DismissClickListener(dialog))
                }
            }
        }
    }
}
