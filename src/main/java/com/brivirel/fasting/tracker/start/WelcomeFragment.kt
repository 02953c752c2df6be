/*
 * Runs the onboarding flow inside one fragment. It watches the view model's state stream and, for
 * each new state, builds the matching step view, adds it to the root container and updates the
 * shared controls around it: the flower, the progress header, the back and skip buttons, and the
 * mountain background. Back presses go through three levels in order: the current step can supply
 * its own state, otherwise the view model steps backward, and on the first step the navigation
 * stack pops or the activity finishes. A separate finish event ends the flow by navigating onward,
 * or by popping back when the flow was opened from settings. The injected fields must be set
 * before `viewModel` is first read, because its factory reads them at that moment.
 */
package com.brivirel.fasting.tracker.start

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.data.preferences.PreferenceStore
import app.data.repository.TimelineRepository
import app.data.repository.WeightRepository
import com.brivirel.fasting.tracker.FastingApp
import app.auth.service.AuthService
import com.brivirel.fasting.tracker.base.BackPressFragment
import com.brivirel.fasting.tracker.databinding.FragmentStartBinding
import app.start.onboarding.OnboardingState.FinishedState
import app.start.onboarding.OnboardingState.GenerateProgramState
import app.start.onboarding.OnboardingState.HealthNoticeState
import app.start.onboarding.OnboardingState.QuestionState
import app.start.onboarding.OnboardingState.ShowOnlyLoginState
import app.start.onboarding.OnboardingState.TimeState
import app.start.onboarding.OnboardingState.TitleOnlyState
import app.start.onboarding.OnboardingState.TitleState
import app.start.onboarding.OnboardingState.WelcomeState
import app.auth.ui.ForgotPasswordView
import app.auth.ui.LoginView
import app.onboarding.view.ChatOnboardingView
import app.onboarding.view.FinishOnboardingView
import app.onboarding.view.HeightOnboardingView
import app.onboarding.view.ListQuestionView
import app.onboarding.view.StartOnboardingView
import app.onboarding.view.TimeOnboardingView
import app.onboarding.view.WeightOnboardingView
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout.MountainsState
import app.challenges.navigateSafe
import app.challenges.observeFragmentLiveDataSafe
import app.start.onboarding.AnimViewUpdater
import app.start.onboarding.AuthResultCallback
import app.start.onboarding.AuthResultRef
import app.start.onboarding.FinishFunction
import app.start.onboarding.FinishRef
import app.start.onboarding.LoginRef
import app.start.onboarding.MoveNextFunction
import app.start.onboarding.MoveNextRef
import app.start.onboarding.OnboardingViewModel
import app.start.onboarding.ProgressRunnable
import app.start.onboarding.ResetPasswordRef
import app.start.onboarding.SetHeightRef
import app.start.onboarding.SetListAnswerRef
import app.start.onboarding.SetTimeRef
import app.start.onboarding.SetWeightRef
import app.start.onboarding.ShowStateCallback
import app.start.onboarding.ShowStateListener
import app.start.onboarding.ShowStateRef
import app.start.onboarding.WelcomeFragmentArgs
import app.start.onboarding.WelcomeFragmentDirections
import com.dailyburn.fasting.tracker.R
import javax.inject.Inject

/**
 * The root view is treated as a ViewGroup throughout: step views are added to it directly and
 * found again by filtering its children.
 */
class WelcomeFragment :
    BackPressFragment<FragmentStartBinding>(R.layout.fragment_start) {

    @Inject
    lateinit var application: FastingApp

    @Inject
    lateinit var dataStore: PreferenceStore

    @Inject
    lateinit var weightRepository: WeightRepository

    @Inject
    lateinit var timelineRepository: TimelineRepository

    @Inject
    lateinit var authService: AuthService

    /**
     * Holds the step view currently attached to the root, and is null before the first state
     * arrives. It is replaced on every state, except when a WelcomeState arrives while a
     * StartOnboardingView is still attached.
     */
    private var currentStepView: WelcomeMotionLayout<*>? = null

    private val navArgs by navArgs<WelcomeFragmentArgs>()

    /**
     * The factory lambda runs on the first access only, so the injected fields and the three
     * navigation flags are read once, at that time.
     */
    val viewModel by viewModels<OnboardingViewModel> {
        OnboardingViewModel.ViewModelFactory(
            application = application,
            dataStore = dataStore,
            weightRepository = weightRepository,
            timelineRepository = timelineRepository,
            fullQuiz = navArgs.fullQuestions,
            showHealthNotice = navArgs.showHealthNotice,
            showOnlyLogin = navArgs.showOnlyLogin,
            authService = authService,
        )
    }

    val viewBinding by viewBinding<FragmentStartBinding>(CreateMethod.BIND)

    /**
     * The getter builds a new callback object on every access. The btnBack listener therefore gets
     * a fresh instance, but it behaves the same because it reads only fragment and view model
     * state.
     */
    override val backPressCallback: OnBackPressedCallback
        get() = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val layout = currentStepView
                // A step that exposes overrideBackPressState takes priority, and the return skips
                // the step decrement below.
                layout?.overrideBackPressState?.let { onboardingChildState ->
                    viewModel.updateState(onboardingChildState)
                    return
                }
                // For example, at currentStep 3 this shows step 2. At step 0 the back stack is
                // popped, and the activity finishes only when popBackStack reports there was
                // nothing to pop.
                if (viewModel.currentStep > 0) {
                    viewModel.showStep(viewModel.currentStep - 1)
                } else if (!androidx.navigation.fragment.NavHostFragment.findNavController(this@WelcomeFragment).popBackStack()) {
                    activity?.finish()
                }
            }
        }

    /**
     * Only WelcomeMotionLayout children receive the padding, so the background and the header
     * controls keep theirs. Views created later take their padding from insets when they are
     * built.
     */
    override fun applyInsets(top: Int, bottom: Int, hasKeyboard: Boolean) {
        (view as ViewGroup)
            .children
            .filter { it is WelcomeMotionLayout<*> }
            .forEach { it.setPadding(0, top, 0, bottom) }
        currentStepView?.onKeyboardVisibilityChanged(hasKeyboard)
    }

    /**
     * Converts the mountain state into a vertical translation, scaled by the background's current
     * height. For example, a height of 800 px gives 0 for Hide, 480 for Normal and 800 for Show.
     * Before layout the height is 0, so every state yields 0.
     */
    fun getMountainsOffset(mountainsState: MountainsState): Float {
        val maxOffset = viewBinding.animView.height
        val offset = when (mountainsState) {
            MountainsState.Hide -> 0f
            MountainsState.Normal -> 0.6f
            MountainsState.Show -> 1f
        }
        return maxOffset * offset
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.setBackgroundDrawableResource(R.color.colorWhite)

        // In login-only mode the background starts transparent. The state observer then delays the
        // background update through AnimViewUpdater instead of animating it directly.
        viewBinding.animView.alpha = if (navArgs.showOnlyLogin) 0f else 1f

        // The progress bar uses 100 units per step over states.size - 1 steps. For example, 6
        // states give a maximum of 500.
        viewBinding.stepProgressBar.max = (viewModel.states.size - 1) * 100

        // Each attached step view is prepared, faded and slid down 100 px over 300 ms. moveNext
        // runs in each view's end action, so it runs once per attached step view.
        viewBinding.btnSkip.setOnClickListener {
            (view as ViewGroup)
                .children
                .filter { it is WelcomeMotionLayout<*> }
                .forEach {
                    (it as WelcomeMotionLayout<*>).prepareToSkip()
                    it.animate()
                        .alpha(0f)
                        .translationY(100f)
                        .setStartDelay(0)
                        .setDuration(300L)
                        .withEndAction {
                            viewModel.moveNext()
                        }
                        .start()
                }
        }

        // Reuses the system back logic, so the on-screen button follows the same three-level
        // order.
        viewBinding.btnBack.setOnClickListener {
            backPressCallback.handleOnBackPressed()
        }

        observeFragmentLiveDataSafe(viewModel.stateLiveData) {
            val previousView = currentStepView
            val replaceStep = when {
                // Keeps the existing welcome view when a WelcomeState arrives again and that view
                // is still a child of this fragment's root. In that case only the login button's
                // visibility is updated, and no new view is built.
                previousView is StartOnboardingView && it is WelcomeState && previousView.parent === view -> {
                    previousView.viewBinding.btnLogin.isVisible = it.isShowOnlyLogin
                    false
                }
                else -> {
                    // Detaches the old view from whatever parent currently holds it before a
                    // replacement is created.
                    previousView?.let {
                        (it.parent as? ViewGroup)?.removeView(it)
                    }
                    true
                }
            }
            if (replaceStep) {
                // Each state type maps to one step view, which receives callback wrappers around
                // the view model or the fragment. A state type with no branch throws
                // NoWhenBranchMatchedException.
                currentStepView = when {
                    it is WelcomeState -> {
                        StartOnboardingView(
                            context = requireContext(),
                            startOnBoarding = MoveNextRef(viewModel),
                            showState = ShowStateListener(viewModel),
                            skipDebug = FinishRef(viewModel),
                            webLoginEnabled = it.isShowOnlyLogin,
                            bottomNavBarHeight = insets.bottom,
                        )
                    }
                    it is QuestionState ->
                        ListQuestionView(
                            context = requireContext(),
                            question = it.question,
                            answerCallback = SetListAnswerRef(viewModel),
                            allowBack = viewModel.currentStep > 0,
                        )
                    it is TitleState ->
                        WeightOnboardingView(
                            context = requireContext(),
                            titleResId = it.titleRes,
                            unitsKg = viewModel.unitsKg,
                            answerCallback = SetWeightRef(viewModel),
                        )
                    it is TitleOnlyState ->
                        HeightOnboardingView(
                            context = requireContext(),
                            titleResId = it.titleRes,
                            unitsCm = viewModel.unitsCm,
                            answerCallback = SetHeightRef(viewModel),
                        )
                    it is TimeState -> TimeOnboardingView(
                        context = requireContext(),
                        titleResId = it.titleRes,
                        defaultHours = it.hour,
                        defaultMins = it.minutes,
                        answerCallback = SetTimeRef(viewModel),
                    )
                    it is HealthNoticeState -> ChatOnboardingView(
                        requireContext(),
                        MoveNextFunction(viewModel),
                    )
                    it is GenerateProgramState -> FinishOnboardingView(
                        context = requireContext(),
                        finishCallback = FinishFunction(viewModel),
                    )
                    it is ShowOnlyLoginState -> LoginView(
                        context = requireContext(),
                        loginCallback = LoginRef(viewModel),
                        navigate = ShowStateRef(viewModel),
                        root = navArgs.showOnlyLogin,
                        authResultCallback = AuthResultRef(this),
                    )
                    it is FinishedState -> ForgotPasswordView(
                        context = requireContext(),
                        instructionsCallback = ResetPasswordRef(viewModel),
                        navigate = ShowStateCallback(viewModel),
                        authResultCallback = AuthResultCallback(this),
                    )
                    else -> throw NoWhenBranchMatchedException()
                }.apply {
                    // The welcome view gets only top padding, because it receives the bottom inset
                    // through bottomNavBarHeight. Every other step view is padded at both the top
                    // and the bottom.
                    clipToPadding = false
                    if (this is StartOnboardingView) {
                        setPadding(0, insets.top, 0, 0)
                    } else {
                        setPadding(0, insets.top, 0, insets.bottom)
                    }
                }
                // The new view is added last, so it is drawn above the children already in the
                // root, and it fills the whole container.
                currentStepView?.let { stepView ->
                    (requireView() as? ViewGroup)?.let { container ->
                        stepView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        container.addView(stepView)
                    }
                }
                // The shared controls are updated only when a new view has replaced the old one. A
                // reused welcome view leaves them as they were.
                currentStepView?.let {
                    if (it.showFlower) {
                        viewBinding.ivFlower.animate()
                            .alpha(1f)
                            .translationX(0f)
                            .setStartDelay(0)
                            .start()
                    } else {
                        viewBinding.ivFlower.animate()
                            .alpha(0f)
                            .translationX(-100f)
                            .setStartDelay(0)
                            .start()
                    }
                    // The label receives currentStep + 1 and states.size - 1. For example, the
                    // first step with 6 states passes 1 and 5. ProgressRunnable runs after the
                    // header has faded in.
                    if (it.showProgress) {
                        viewBinding.tvStepProgress.text = resources.getString(
                            R.string.step_n_of_n,
                            viewModel.currentStep + 1,
                            viewModel.states.size - 1
                        )
                        viewBinding.progressNavigator.animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setStartDelay(0)
                            .withEndAction(ProgressRunnable(this))
                            .start()
                    } else {
                        viewBinding.progressNavigator.animate()
                            .alpha(0f)
                            .translationY(-100f)
                            .setStartDelay(0)
                            .start()
                    }
                    // Visibility of the back and skip buttons follows the flags of the new step
                    // view.
                    viewBinding.btnBack.isVisible = it.allowBack
                    viewBinding.btnSkip.isVisible = it.allowSkip

                    // In normal mode the mountains slide to the state's offset over 300 ms. In
                    // login-only mode the update is posted after a 300 ms delay with the same
                    // mountain state.
                    if (!navArgs.showOnlyLogin) {
                        viewBinding.animView.animate()
                            .translationY(getMountainsOffset(it.mountainsState))
                            .alpha(1f)
                            .setDuration(300L)
                            .start()
                    } else {
                        viewBinding.animView.postDelayed(AnimViewUpdater(this, it.mountainsState), 300L)
                    }
                    // This requires the background drawable to be a LayerDrawable with at least
                    // two layers, otherwise the cast or the index lookup throws. The layer at
                    // index 1 is fully opaque only in the Show state and fully transparent in
                    // every other state.
                    val vectorDrawable = viewBinding.animView.drawable as LayerDrawable
                    val flowerTrip = vectorDrawable.getDrawable(1)
                    flowerTrip.alpha = if (it.mountainsState == MountainsState.Show) 0xFF else 0x00
                }
            }
        }
        // When the flow was opened from settings, it simply pops back. Otherwise it navigates to
        // the plan picker through navigateSafe.
        observeFragmentLiveDataSafe(viewModel.finishEvent) {
            if (!navArgs.fromSettings) {
                androidx.navigation.fragment.NavHostFragment.findNavController(this)
                    .navigateSafe(
                        WelcomeFragmentDirections.actionFirstTimePlanPicker("")
                    )
            } else {
                androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
            }
        }
    }
}
