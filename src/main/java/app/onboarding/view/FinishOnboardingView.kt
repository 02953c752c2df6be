package app.onboarding.view

import android.content.Context
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import android.view.LayoutInflater
import com.brivirel.fasting.tracker.databinding.OnboardingFinishViewBinding
import com.dailyburn.fasting.tracker.R

class FinishOnboardingView(
    context: Context,
    private val finishCallback: () -> Unit
) : WelcomeMotionLayout<OnboardingFinishViewBinding>(context) {

    override val viewBinding: OnboardingFinishViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        OnboardingFinishViewBinding.inflate(LayoutInflater.from(context), this)
    }

    override val mountainsState: MountainsState = MountainsState.Hide

    override val allowBack: Boolean
        get() = false

    /**
     * onEnd is ignored and never invoked.
     */
    override fun setOnEnd(onEnd: (() -> Unit)?) {
        //no op
    }

    override val allowSkip: Boolean
        get() = false

    override val showFlower: Boolean
        get() = false

    override val showProgress: Boolean
        get() = false

    init {
        // Nothing else reads the binding: this first read inflates the step's views.
        viewBinding.root
        loadLayoutDescription(R.xml.finish_onboarding_scene)
        setTransition(R.id.finish_start, R.id.finish_expand)
    }

    /**
     * finishCallback is reached only through this end callback. It is assigned before setProgress(1f), and
     * it passes finishCallback to animateIn after the second y call.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.endCallback = {
            setTransition(R.id.finish_expand, R.id.finish_progress)
            animateIn(finishCallback)
        }
        setProgress(1f)
    }
}
