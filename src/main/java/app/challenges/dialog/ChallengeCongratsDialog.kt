/*
 * Full-screen congratulation dialog shown for a completed challenge. onCreate fills the icon,
 * message, animation and button according to whether a next level exists, fades the motion layout
 * in, and logs a completion event with the mapped source screen. Accepting passes the challenge,
 * or null when no level follows, to the callback. Dismissal first fades the layout out. Reported
 * insets push the close button below the status bar.
 */
package app.challenges.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import app.analytics.events.challenge.ChallengeCompleted
import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.ChallengeScreen
import app.challenge.model.Challenge
import app.challenge.model.LevelState
import app.challenges.setDialogWindowTransparency
import app.challenges.setVerticalMargin
import app.analytics.AnalyticsLogger
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.databinding.ChallengeCongratsViewBinding
import com.dailyburn.fasting.tracker.R

internal class ChallengeCongratsDialog(
    activity: MainActivity,
    private val challenge: Challenge,
    private val callback: (Challenge?) -> Unit,
    private val source: ChallengeScreen
) : AppCompatDialog(activity, R.style.FullScreenDialogStyle), InsetsListener {
    /**
     * Assigned in onCreate; dismiss and onInsetsChanged read it, so calling either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ChallengeCongratsViewBinding

    // Number of the level unlocked next, or null when no further level follows.
    private val level: Int? by lazy {
        // A level challenge at level 2 that is not the last level yields 3. Any challenge that is
        // not a LevelState yields null.
        when(challenge) {
            is LevelState -> if (!challenge.isLastLevel()) challenge.getLevel() + 1 else null
            else -> null
        }
    }

    override fun dismiss() {
        // The fade takes 300 ms, and super.dismiss runs only in the end action, so the window
        // stays open until the animation finishes.
        viewBinding.motionLayout.animate().alpha(0f).setDuration(300).withStartAction {
            viewBinding.motionLayout.progress = 0.0f
        }.withEndAction {
            super.dismiss()
        }.start()
    }

    override var insets: VerticalInset = VerticalInset.empty()

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        insets = VerticalInset(statusBarSize, navigationBarSize, hasKeyboard)

        viewBinding.closeButton.setVerticalMargin(top = statusBarSize)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ChallengeCongratsViewBinding.inflate(LayoutInflater.from(context))
        setContentView(viewBinding.root)

        viewBinding.logoView.setImageResource(challenge.challengeData.icon)
        viewBinding.description.text = if (level == null) {
            String.format(context.resources.getStringArray(R.array.complete_challenge_congrats_message).random(), context.resources.getString(challenge.nameResId))
        } else {
            // level - 1 is the level just completed; with level 3, the message receives 2.
            String.format(context.resources.getStringArray(R.array.complete_challenge_congrats_lvl_message).random(), context.resources.getString(challenge.nameResId), level!!-1)
        }

        if (level == null) {
            viewBinding.run {
                // With no next level, the unlocked label is removed from the motion layout
                // entirely.
                motionLayout.removeView(levelUnlocked)
                animationView.setAnimation(R.raw.ch_carrot)
                buttonText.setText(R.string.start_new_challenge)
            }
        } else {
            viewBinding.run {
                animationView.setAnimation(R.raw.ch_avocado)
                buttonText.setText(R.string.view_next_level)
                levelUnlocked.text = context.resources.getString(R.string.n_level_unlocked, level)
            }
        }

        this.setDialogWindowTransparency(this)
        viewBinding.acceptButton.setOnClickListener {
            // The callback receives null when no next level exists, otherwise the completed
            // challenge itself.
            if (level == null) {
                callback(null)
            } else {
                callback(challenge)
            }
            dismiss()
        }
        viewBinding.closeButton.setOnClickListener {
            dismiss()
        }
        // Fades in over 300 ms, and only afterwards sets the motion layout to its end state.
        viewBinding.motionLayout.animate().alpha(1f).setDuration(300).withEndAction {
            viewBinding.motionLayout.progress = 1.0f
        }.start()

        val duration = ChallengeEvent.ChallengeType.forFlag(challenge.duration.oneTime)
        // This local source shadows the constructor property. The header and list screens both map
        // to ChallengesScreen.
        val source = when(source) {
            ChallengeScreen.Dashboard -> ChallengeEvent.ChallengeSource.Dashboard
            ChallengeScreen.ChallengesHeader -> ChallengeEvent.ChallengeSource.ChallengesScreen
            ChallengeScreen.ChallengesList -> ChallengeEvent.ChallengeSource.ChallengesScreen
            ChallengeScreen.Top10 -> ChallengeEvent.ChallengeSource.Top10Category
            ChallengeScreen.ProgramScreen -> ChallengeEvent.ChallengeSource.ProgramScreen
        }
        AnalyticsLogger.track(ChallengeCompleted(duration, source, challenge))

    }


    override fun onStart() {
        super.onStart()
        // Window background and full-screen size are applied each time the dialog starts; window
        // can be null, so the calls are null-safe.
        window?.setBackgroundDrawableResource(R.color.white_alpha_95)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }
}
