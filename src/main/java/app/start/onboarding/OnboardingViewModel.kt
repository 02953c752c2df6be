/*
 * Drives the onboarding flow: it builds an ordered list of screen states from the quiz and
 * health-notice flags, then moves through that list by index. currentStep records the shown
 * position, and stateFlow holds the current state. stateFlow feeds stateLiveData, which also
 * merges in the web-login preference for the welcome screen. Each step change logs an analytics
 * event that names the screen by its stateId. Onboarding ends through finish or through
 * updateState with null, and both fire finishEvent; finish also stores the onboarding-finished
 * preference. Login and password reset run in coroutines launched from the view model.
 */
package app.start.onboarding

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.analytics.onboarding.OnboardingScreenShownEvent
import app.auth.service.AuthService
import app.data.preferences.PreferenceStore
import app.data.repository.TimelineRepository
import app.data.repository.WeightRepository
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import com.dailyburn.fasting.tracker.R
import java.security.InvalidParameterException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber

class OnboardingViewModel constructor(
    application: FastingApp,
    val dataStore: PreferenceStore,
    val weightRepository: WeightRepository,
    val timelineRepository: TimelineRepository,
    fullQuiz: Boolean,
    private val showHealthNotice: Boolean,
    showOnlyLogin: Boolean,
    val authService: AuthService
) : BaseViewModel(application) {

    /**
     * Starts at -1 so that the first moveNext shows index 0; only showStep changes it, and only to
     * a valid index.
     */
    var currentStep = -1
    val states: ArrayList<OnboardingState>
    /**
     * Starts on the login-only state when showOnlyLogin is set, and on the welcome state
     * otherwise; neither is an entry of states, so currentStep stays -1 until the first step is
     * shown.
     */
    val stateFlow =
        MutableStateFlow(if (showOnlyLogin) OnboardingState.ShowOnlyLoginState else OnboardingState.WelcomeState)
    /**
     * Re-emits whenever either the state or the webLoginEnabled preference changes; the preference
     * is read on the IO dispatcher, and the result is exposed as LiveData for the UI.
     */
    val stateLiveData: LiveData<OnboardingState> = stateFlow.combine(
        dataStore.observe(dataStore.keys.webLoginEnabled).flowOn(Dispatchers.IO)
    ) { state, isCompleted ->
        if (state is OnboardingState.WelcomeState) {
            // Sets the flag on the welcome state object itself rather than on a copy, so the
            // instance held by stateFlow carries the preference value.
            state.isShowOnlyLogin = isCompleted
        }
        state
    }.asLiveData()
    /**
     * Both unit flags default to true, and nothing in this class changes them.
     */
    var unitsCm = true
    var unitsKg = true

    /**
     * Signals the UI that onboarding has ended; finish and updateState with null set it, and
     * because it uses setValue it must be set on the main thread.
     */
    val finishEvent = MutableLiveData<Unit>()

    // questions
    private val benefitsQuestion = Question(
        R.string.tutorial_benefits_title,
        listOf(
            R.string.onboarding_manage_weight,
            R.string.onboarding_doctor_s_suggestion,
            R.string.onboarding_think_clearer,
            R.string.onboarding_just_feel_better
        )
    )

    private val experienceQuestion = Question(
        R.string.have_you_try_fast,
        listOf(
            R.string.i_ve_never_tried_to_fast,
            R.string.i_ve_tried_to_fast_a_couple_times,
            R.string.i_ve_fasting_now,
        )
    )

    private val eatTimesQuestion = Question(
        R.string.tutorial_eat_times_title,
        listOf(
            R.string.one_two_times,
            R.string.three_four_times,
            R.string.more_then_five
        )
    )

    private val hungryQuestion = Question(
        R.string.tutorial_hungry_title,
        listOf(
            R.string.hungry_in_the_morning,
            R.string.hungry_during_the_day,
            R.string.hungry_evening,
            R.string.hungry_never
        )
    )

    private val canDoItQuestion = Question(
        R.string.tutorial_can_do_it,
        listOf(
            R.string.yes,
            R.string.no,
            R.string.not_sure,
        ),
        R.string.tutorial_can_do_it_description
    )

    init {
        // The full quiz has 11 entries and the short one has 8. The short list drops the
        // meal-count, hunger and can-do-it questions, so ids 6, 9 and 10 are missing and a list
        // position no longer matches its stateId.
        states = if (fullQuiz) {
            arrayListOf(
                OnboardingState.QuestionState(1, benefitsQuestion),
                OnboardingState.QuestionState(2, experienceQuestion),
                OnboardingState.TitleState(3, R.string.tutorial_weight_title),
                OnboardingState.TitleState(4, R.string.what_is_goal),
                OnboardingState.TitleOnlyState(R.string.onboarding_height_title),
                OnboardingState.QuestionState(6, eatTimesQuestion),
                OnboardingState.TimeState(7, R.string.what_is_time_fist, 8, 0),
                OnboardingState.TimeState(8, R.string.what_is_time_last, 20, 0),
                OnboardingState.QuestionState(9, hungryQuestion),
                OnboardingState.QuestionState(10, canDoItQuestion),
                OnboardingState.GenerateProgramState
            ).addHealthNotice()
        } else {
            arrayListOf(
                OnboardingState.QuestionState(1, benefitsQuestion),
                OnboardingState.QuestionState(2, experienceQuestion),
                OnboardingState.TitleState(3, R.string.tutorial_weight_title),
                OnboardingState.TitleState(4, R.string.what_is_goal),
                OnboardingState.TitleOnlyState(R.string.onboarding_height_title),
                OnboardingState.TimeState(7, R.string.what_is_time_fist, 8, 0),
                OnboardingState.TimeState(8, R.string.what_is_time_last, 20, 0),
                OnboardingState.GenerateProgramState
            ).addHealthNotice()
        }
    }

    /**
     * Both lists end with GenerateProgramState, so the search finds it and the notice goes in just
     * before it, which moves that state one position later; for example, the short list grows from
     * 8 to 9 entries with the notice at index 7.
     */
    private fun ArrayList<OnboardingState>.addHealthNotice() = apply {
        if (showHealthNotice) {
            val index = indexOfFirst { it is OnboardingState.GenerateProgramState }
            add(index, OnboardingState.HealthNoticeState)
        }
    }

    fun moveNext() {
        // Beyond the last state showStep returns without effect, so repeated calls at the end do
        // nothing.
        showStep(currentStep + 1)
    }

    // stateIndex is a position in states; out-of-range values are ignored
    fun showStep(stateIndex: Int) {
        val statesCount = states.size
        if (stateIndex < 0 || statesCount <= stateIndex) return
        currentStep = stateIndex
        // compareAndSet against the value just read replaces the state unless another writer
        // changed it in between; the analytics block runs in either case, because also receives
        // the Boolean result.
        stateFlow.compareAndSet(stateFlow.value, states[stateIndex])
            .also {
                val event =
                    OnboardingScreenShownEvent(
                        when (states[stateIndex].stateId) {
                            1 -> "Goal Screen"
                            2 -> "Experience Screen"
                            3 -> "We Now Screen"
                            4 -> "We Goal Screen"
                            5 -> "Height Screen"
                            6 -> "Number of meals Screen"
                            7 -> "First Meal Screen"
                            8 -> "Last Meal Screen"
                            9 -> "Hungry Most Screen"
                            10 -> "Motivation Screen"
                            11 -> "Hth Notice Screen"
                            12 -> "Generate Program Screen"
                            else -> throw InvalidParameterException("Unknown OnBoarding screen: ${states[stateIndex].stateId}")
                        }
                    )
                // Logs the event locally under the analytics tag before sending it through the
                // SDK.
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            }
    }

    /**
     * A non-null state replaces the current one without changing currentStep or logging analytics;
     * null ends onboarding by firing finishEvent instead.
     */
    fun updateState(state: OnboardingState?) {
        state?.also {
            stateFlow.compareAndSet(stateFlow.value, state)
        } ?: finishEvent.setValue(Unit)
    }

    fun login(login: String, password: String, callback: (AuthService.LoginResult) -> Unit) {
        launch {
            // Passes the launched coroutine scope, this view model, the credentials and the
            // callback on to the five-argument login function.
            login(this, this@OnboardingViewModel, login, password, callback)
        }
    }

    fun resetPassword(email: String, callback: (AuthService.ResetResult) -> Unit) {
        launch {
            resetPassword(this, this@OnboardingViewModel, email, callback)
        }
    }

    fun finish() {
        launch {
            // The preference write runs in a launched coroutine, so finishEvent fires below
            // without waiting for the write to complete.
            dataStore.putValue(dataStore.keys.onboardingFinished, true)
        }
        finishEvent.setValue(Unit)
    }

    class ViewModelFactory(
        private val application: FastingApp,
        private val dataStore: PreferenceStore,
        private val weightRepository: WeightRepository,
        private val timelineRepository: TimelineRepository,
        private val fullQuiz: Boolean,
        private val showHealthNotice: Boolean,
        private val showOnlyLogin: Boolean,
        private val authService: AuthService
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts a request for OnboardingViewModel or any of its supertypes; any other class
            // makes it throw IllegalArgumentException.
            if (modelClass.isAssignableFrom(OnboardingViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return OnboardingViewModel(
                    application,
                    dataStore,
                    weightRepository,
                    timelineRepository,
                    fullQuiz,
                    showHealthNotice,
                    showOnlyLogin,
                    authService
                ) as T
            }
            throw IllegalArgumentException("ViewModel Not Found")
        }
    }

    companion object
}
