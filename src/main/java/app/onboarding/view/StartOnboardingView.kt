/*
 * Welcome screen of the onboarding flow, shown with mountains and without progress, flower, skip
 * or back. Continue passes startOnBoarding to animateOut. Login switches the flow to the
 * login-only state and logs an analytics event to both Timber and the SDK. Web login visibility
 * follows webLoginEnabled, and the continue area is padded by the navigation bar height. When
 * attached, the scene jumps straight to its end state.
 */
package app.onboarding.view

import android.content.Context
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import android.view.LayoutInflater
import android.view.View
import analytics.events.AppEvent
import app.analytics.events.auth.LoginWithWebTapped
import app.start.onboarding.OnboardingState
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.databinding.OnboardingStartViewBinding
import com.dailyburn.fasting.tracker.R
import timber.log.Timber

class StartOnboardingView(
    context: Context,
    private val startOnBoarding: () -> Unit,
    private val showState: (state: OnboardingState) -> Unit,
    private val skipDebug: () -> Unit,
    webLoginEnabled: Boolean,
    bottomNavBarHeight: Int,
) : WelcomeMotionLayout<OnboardingStartViewBinding>(context) {

    private val viewBindingLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            OnboardingStartViewBinding.inflate(LayoutInflater.from(context), this)
        }
    override val viewBinding: OnboardingStartViewBinding by viewBindingLazy
    override val mountainsState = MountainsState.Show
    override val allowBack = false
    override val allowSkip = false
    override val showFlower = false
    override val showProgress = false

    init {
        loadLayoutDescription(R.xml.start_onboarding_scene)
        setTransition(R.id.onboarding_start, R.id.onboarding_expand)
        viewBinding.btnContinue.setOnClickListener {
            animateOut(startOnBoarding)
        }
        viewBinding.btnLogin.setOnClickListener {
            showState(OnboardingState.ShowOnlyLoginState)
            val event: AppEvent = LoginWithWebTapped(LoginWithWebTapped.Source.OnBoarding)
            // The event name and its data are written to the debug log under a fixed tag before
            // the same event goes to the SDK.
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }
        // Hidden here unconditionally, while its skipDebug listener stays attached.
        viewBinding.btnSkipAll.visibility = View.GONE
        viewBinding.btnSkipAll.setOnClickListener { skipDebug() }

        viewBinding.btnLogin.visibility = if (webLoginEnabled) View.VISIBLE else View.GONE
        // Left and right padding are set to zero, and bottomNavBarHeight is added to the bottom
        // padding so the button area sits above the navigation bar.
        viewBinding.btnContinueWindow.setPadding(
            0,
            viewBinding.btnContinueWindow.paddingTop,
            0,
            viewBinding.btnContinueWindow.paddingBottom + bottomNavBarHeight
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Progress 1 puts the onboarding_start to onboarding_expand transition straight at its end
        // state, with no animation.
        setProgress(1.0f)
    }

    /**
     * onEnd is never invoked, so a caller waiting on it gets no completion signal from this view.
     */
    override fun setOnEnd(onEnd: (() -> Unit)?) {
        // ignore
    }
}
