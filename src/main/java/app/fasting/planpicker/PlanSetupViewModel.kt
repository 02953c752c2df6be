/*
 * Backs the screen that picks and starts a fasting plan. A cold flow built in init reads the plan
 * for the given type, the current plan and the current window type on the IO dispatcher. It feeds
 * both planState and a meals lookup that reruns whenever mealProgress changes. Starting goes from
 * onPlanStart, through a premium gate, to either a direct applyCommand or an alert. For a manual
 * plan of the same type, checkFastingWindow decides which. Both alert listeners call applyCommand
 * on confirm, and applyCommand ends in SwitchPlanUpdateCoroutine.
 */
package app.fasting.planpicker

import analytics.events.AppEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.di.factory.PlanPhases
import app.di.factory.MealsRepository
import app.di.factory.PlanProvider
import app.data.preferences.PreferenceStore
import app.data.repository.WindowRepository
import app.date.range.DateHelper as LocalDateUtils
import app.fasting.onboarding.FastingManager
import app.analytics.events.plan.OpenEwManuallyEvent
import app.analytics.events.plan.StartFpManuallyEvent
import app.fasting.plans.CanceledPlan
import app.fasting.plans.ManualFastingPlan
import app.ui.util.SingleEventLiveData
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

class PlanSetupViewModel constructor(
    private val planProvider: PlanProvider,
    val fastingManager: FastingManager,
    private val windowRepository: WindowRepository,
    private val dataStore: PreferenceStore,
    fastingPlanType: FastingPlanType,
    mealsRepository: MealsRepository,
    val source: String,
    fastingApp: FastingApp
) : BaseViewModel(fastingApp, Dispatchers.Main) {
    val windowUpdates = SingleEventLiveData<androidx.navigation.NavDirections>()
    /**
     * Read once at construction. onPlanStart, getPlanByType and applyCommand compare against this
     * snapshot, while the init flow reads fastingManager.currentPlan again each time it is
     * collected.
     */
    private val currentPlan: FastingPlan? = fastingManager.currentPlan
    private val commandEvents = SingleEventLiveData<Runnable>()
    private val planStateFlow: Flow<PlanState>
    val commands: LiveData<Runnable> = commandEvents
    val savedPlanFlag: LiveData<Boolean> =
        dataStore.observe<Boolean>(dataStore.keys.premium).flowOn(Dispatchers.IO).asLiveData()
    val planState: LiveData<PlanState>
    val hasCurrentPlan: Boolean = fastingManager.currentPlan != null
    /**
     * Starts at -1f. Only new emissions matter: the number itself is dropped in flatMapMerge, so
     * each change just asks mealsRepository again.
     */
    val mealProgress = MutableStateFlow(-1f)
    val mealsLiveData: LiveData<PlanPhases?>

    /**
     * Listener for the WINDOW_SWITCH alert: confirming applies the held plan and command, and
     * dismissing leaves the running window untouched.
     */
    class WindowSwitchAlertAction(
        private val fastingPlan: FastingPlan,
        private val windowCommand: WindowCommand,
        private val planSetupViewModel: PlanSetupViewModel
    ) : BaseViewModel.Alert.Listener {
        override fun onConfirm() {
            planSetupViewModel.applyCommand(fastingPlan, windowCommand)
        }

        override fun onDismiss() {}
    }

    /**
     * Listener for the SWITCH_PLAN alert raised when the chosen type differs from the current
     * plan's type; it behaves the same as WindowSwitchAlertAction.
     */
    class SwitchPlanAlertAction(
        private val fastingPlan: FastingPlan,
        private val windowCommand: WindowCommand,
        private val planSetupViewModel: PlanSetupViewModel
    ) : BaseViewModel.Alert.Listener {
        override fun onConfirm() {
            planSetupViewModel.applyCommand(fastingPlan, windowCommand)
        }

        override fun onDismiss() {}
    }

    /**
     * An eating window, or a fasting window 12 or more hours old, is applied at once.
     * HOURS.between truncates, so a fast started at 08:00 checked at 19:59 counts as 11 hours and
     * raises the alert, while at 20:00 it counts as 12 and applies directly.
     */
    private suspend fun checkFastingWindow(
        fastingPlan: FastingPlan,
        windowCommand: WindowCommand
    ) {
        // With no current window the command is applied directly, without an alert.
        val window = windowRepository.getCurrentWindow()
        if (window == null) {
            applyCommand(fastingPlan, windowCommand)
            return
        }
        // a fasting window younger than 12 hours asks before switching
        if (window.windowType == WindowType.FASTING &&
            ChronoUnit.HOURS.between(
                window.startTime,
                LocalDateTime.now()
            ) < 12
        ) {
            // The alert LiveData is set by assigning value, so the assignment is moved onto the
            // main dispatcher.
            withContext(Dispatchers.Main) {
                alertEvents.value = BaseViewModel.Alert(
                    BaseViewModel.Alert.Type.WINDOW_SWITCH,
                    WindowSwitchAlertAction(
                        fastingPlan,
                        windowCommand,
                        this@PlanSetupViewModel
                    )
                )
            }
        } else {
            applyCommand(fastingPlan, windowCommand)
        }
    }

    /**
     * Order matters: premium gate, then no or canceled current plan, then same type, then
     * different type. A premium plan without the premium flag stops here. Its Runnable re-enters
     * onPlanStart with the same arguments, so whoever runs it goes through every check again.
     */
    fun onPlanStart(fastingPlan: FastingPlan, windowCommand: WindowCommand) {
        launch {
            val isPremium = fastingPlan.isPremium
            val needSkip = !dataStore.get<Boolean>(dataStore.keys.premium).first() && isPremium
            if (needSkip) {
                commandEvents.value = Runnable { onPlanStart(fastingPlan, windowCommand) }
                return@launch
            }

            // check if currentPlan requires to start a new window
            if (currentPlan === null || currentPlan is CanceledPlan) {
                applyCommand(fastingPlan, windowCommand)
                return@launch
            }
            if (currentPlan.fastingPlanType === fastingPlan.fastingPlanType) {
                // manual plan checks the current window first
                if (currentPlan is ManualFastingPlan) {
                    // Runs the window check as a separate coroutine in this coroutine's context;
                    // onPlanStart returns without waiting for it.
                    launch(coroutineContext) {
                        checkFastingWindow(fastingPlan, windowCommand)
                    }
                } else {
                    applyCommand(fastingPlan, windowCommand)
                }
            } else {
                // A different plan type never applies directly; only confirming the SWITCH_PLAN
                // alert reaches applyCommand.
                alertEvents.value = BaseViewModel.Alert(
                    BaseViewModel.Alert.Type.SWITCH_PLAN,
                    SwitchPlanAlertAction(fastingPlan, windowCommand, this@PlanSetupViewModel)
                )
            }
        }
    }

    /**
     * When the requested type matches the current plan, the provider's plan gets a copy() of the
     * current plan's fastingSpec. The screen then shows the user's existing settings instead of
     * the provider's.
     */
    private suspend fun getPlanByType(fastingPlanType: FastingPlanType): FastingPlan {
        val plan = planProvider.getPlanByType(fastingPlanType)
        if (currentPlan != null &&
            currentPlan.fastingPlanType === fastingPlanType
        ) {
            plan.fastingSpec = currentPlan.fastingSpec.copy()
        }
        return plan
    }

    /**
     * @param fastingPlan plan to start
     * @param windowCommand window command
     */
    private fun applyCommand(fastingPlan: FastingPlan, windowCommand: WindowCommand) {
        // A goal plan always starts counting from the moment it is applied, with nanoseconds
        // removed.
        if (fastingPlan.fastingPlanType === FastingPlanType.FASTING_GOAL) {
            fastingPlan.fastingSpec.startTime = LocalDateUtils.nowWithoutNanos().toLocalTime()
        }

        if (fastingPlan.fastingPlanType === FastingPlanType.MANUAL) {
            val isTheSameFastingType =
                currentPlan != null && currentPlan.fastingPlanType == fastingPlan.fastingPlanType
            // For a manual plan, StartFasting and StartEating are logged as "Plan Settings" events
            // only when the current snapshot is also MANUAL; otherwise nothing is logged. Any
            // other command logs OpenEwManuallyEvent tagged with the screen's source.
            val event: AppEvent? = when (windowCommand) {
                WindowCommand.StartFasting -> {
                    if (isTheSameFastingType) {
                        StartFpManuallyEvent("Plan Settings")
                    } else {
                        null
                    }
                }

                WindowCommand.StartEating -> {
                    if (isTheSameFastingType) {
                        OpenEwManuallyEvent("Plan Settings")
                    } else {
                        null
                    }
                }

                else -> OpenEwManuallyEvent(source)
            }
            if (event != null) {
                Timber.tag("AppAnalytics")
                    .d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            }
        }

        // The actual plan and window switch happens in SwitchPlanUpdateCoroutine, which is invoked
        // as a function inside a coroutine of this ViewModel.
        launch {
            SwitchPlanUpdateCoroutine(this@PlanSetupViewModel, fastingPlan, windowCommand)()
        }
    }

    class Factory(
        private val planProvider: PlanProvider,
        private val fastingManager: FastingManager,
        private val windowRepository: WindowRepository,
        private val dataStore: PreferenceStore,
        private val fastingPlanType: FastingPlanType,
        private val mealsRepository: MealsRepository,
        private val source: String,
        private val fastingApp: FastingApp
    ) : ViewModelProvider.Factory {
        /**
         * Builds only PlanSetupViewModel or a supertype of it, casting unchecked to T; any other
         * requested class throws IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PlanSetupViewModel::class.java)) {
                return PlanSetupViewModel(
                    planProvider,
                    fastingManager,
                    windowRepository,
                    dataStore,
                    fastingPlanType,
                    mealsRepository,
                    source,
                    fastingApp
                ) as T
            }
            throw IllegalArgumentException("ViewModel Not Found")
        }
    }

    /**
     * One snapshot for the screen: the plan to display, the current plan if any, and the type of
     * the current window, null when there is none.
     */
    class PlanState(
        val displayPlan: FastingPlan, val currentPlan: FastingPlan?,
        val currentWindowType: WindowType?
    )

    init {
        /**
         * Emits a single PlanState per collection. planState and mealsLiveData each collect it
         * separately, so each runs its own provider and repository reads.
         */
        planStateFlow = flow {
            val plan = getPlanByType(fastingPlanType)
            val cur = fastingManager.currentPlan
            val window = windowRepository.getCurrentWindow()
            emit(PlanState(plan, cur, window?.windowType))
        }.flowOn(Dispatchers.IO)
        planState = planStateFlow.asLiveData()
        /**
         * combine emits only once both sources have a value. flatMapMerge keeps earlier meal flows
         * running alongside new ones rather than cancelling them, so results from several lookups
         * may interleave in mealsLiveData.
         */
        mealsLiveData = combine(mealProgress, planStateFlow) { p, state -> Pair(p, state) }
            .flatMapMerge { (_, state) -> mealsRepository.getMealsFlow(state.displayPlan) }
            .asLiveData()
    }
}
