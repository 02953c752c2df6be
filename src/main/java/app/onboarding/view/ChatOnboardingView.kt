/*
 * Plays a chat-style onboarding scene through its states one after another, then waits for a
 * single button tap. Attaching to the window starts a chain of end callbacks in which each step
 * sets a transition from currentState and calls setProgress(1f). The continue button sets a
 * transition that returns to chat_start and wraps answerCallback in endCallback. Back, skip,
 * flower and progress are all turned off.
 */
package app.onboarding.view

import android.content.Context
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import android.view.LayoutInflater
import com.brivirel.fasting.tracker.databinding.OnboardingChatViewBinding
import com.dailyburn.fasting.tracker.R

class ChatOnboardingView(
    context: Context,
    private val answerCallback: () -> Unit
) : WelcomeMotionLayout<OnboardingChatViewBinding>(context) {

    override val viewBinding: OnboardingChatViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        OnboardingChatViewBinding.inflate(LayoutInflater.from(context), this)
    }

    override val mountainsState: MountainsState = MountainsState.Hide

    override val allowBack: Boolean
        get() = false

    override val allowSkip: Boolean
        get() = false

    override val showFlower: Boolean
        get() = false

    override val showProgress: Boolean
        get() = false

    init {
        loadLayoutDescription(R.xml.chat_onboarding_scene)
        setTransition(R.id.chat_start, R.id.chat_girl)
        // endCallback is assigned before setProgress(1f), so answerCallback follows that call.
        viewBinding.btnContinue.setOnClickListener {
            // This transition starts at chat_button, the last state reached by the attach chain,
            // and ends at chat_start.
            setTransition(R.id.chat_button, R.id.chat_start)
            this.endCallback = { answerCallback.invoke() }
            setProgress(1f)
        }
    }

    /**
     * Each end callback replaces endCallback with the next one before calling setProgress(1f). This passes
     * chat_question, chat_answer and chat_button to y in that order, then calls animateIn.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.endCallback = {
            setTransition(currentState, R.id.chat_question)
            this.endCallback = {
                setTransition(currentState, R.id.chat_answer)
                this.endCallback = {
                    setTransition(currentState, R.id.chat_button)
                    this.animateIn(NoOpCallback)
                }
                setProgress(1f)
            }
            setProgress(1f)
        }
        setProgress(1f)
    }

    /**
     * Because onEnd is ignored, a caller's end action is never run by this view.
     */
    override fun setOnEnd(onEnd: (() -> Unit)?) {
        //no op
    }
}
