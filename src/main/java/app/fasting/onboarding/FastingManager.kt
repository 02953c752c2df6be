/*
 * Holds the active fasting plan in memory and publishes it through a conflated broadcast channel,
 * seeded by an asynchronous load when the manager is built. startPlanAsync is the main path: it
 * logs analytics against the outgoing plan, runs install setup off the caller's thread, switches
 * the plan in the repository, then saves and broadcasts the new plan. After that it schedules
 * notifications and passes the window command to the new plan. Cancelling reuses this path with a
 * CanceledPlan, and the work runs in GlobalScope with a handler that only logs failures.
 */
package app.fasting.onboarding

import android.os.Handler
import app.analytics.AnalyticsLogger
import app.analytics.events.plan.ChangePlanEvent
import app.analytics.events.plan.StartPlanEvent
import app.analytics.events.plan.UpdatePlanEvent
import app.analytics.events.reporter.FastingReporter
import app.data.DbDispatchers
import app.data.preferences.PreferenceStore
import app.data.repository.PlanRepository
import app.data.repository.TimelineRepository
import app.data.repository.WindowRepository
import app.di.factory.CurrentPlanLoader
import app.di.factory.PresetFastingSpecFactory
import app.fasting.notify.session.NotificationSetup
import app.fasting.plans.CanceledPlan
import app.fasting.plans.DailyFastingPlan
import app.fasting.plans.EasyStartFastingPlan
import app.fasting.plans.FastingGoalFastingPlan
import app.fasting.plans.LeangainsFastingPlan
import app.fasting.plans.LeangainsPlusFastingPlan
import app.fasting.plans.ManualFastingPlan
import app.fasting.plans.SkipBreakfastPlan
import app.fasting.plans.WarriorPlan
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.entity.WindowEntity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import timber.log.Timber

class FastingManager(
    private val currentPlanLoader: CurrentPlanLoader,
    val planRepository: PlanRepository,
    private val timelineRepository : TimelineRepository,
    val windowRepository: WindowRepository,
    private val fastingSpecFactory: PresetFastingSpecFactory,
    val dataStore: PreferenceStore,
    private val notificationManager: NotificationSetup,
    val fastingReporter: FastingReporter
) {
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the manager.
     */
    val handler = Handler()

    /**
     * Conflated, so collectors of planFlow see only the latest plan; trySend replaces any unread
     * value instead of suspending.
     */
    private val planChannel = ConflatedBroadcastChannel<FastingPlan>()

    val planFlow = planChannel.asFlow()

    /**
     * Stays null until the initial load finishes or a plan is started; after a cancel it holds a
     * CanceledPlan.
     */
    var currentPlan: FastingPlan? = null

    init {

        GlobalScope.launch {
            val loaded = currentPlanLoader.load()
            // If startPlanAsync sets a plan before the load returns, this check keeps the stored
            // plan from overwriting it.
            if (currentPlan == null) {
                currentPlan = loaded?.also { planChannel.trySend(it) }
            }
        }
    }

    /**
     * The timeline is repaired on the database dispatcher before the plan processes commands, so
     * processing sees the repaired history.
     */
    fun completeFastingHistoryAsync() = GlobalScope.async(exceptionHandler) {
        withContext(DbDispatchers.getDispatcher()) {
            timelineRepository.fixTimeline()
        }
        // Nothing is processed when no plan has been loaded or started yet.
        currentPlan?.processCommandAsync()
    }

    /**
     * Reports the current plan once the history job has ended (StartSessionCancelHandler).
     */
    fun refresh() = StartSessionCancelHandler(this)(null)

    suspend fun observeWindow() = observeWindowCoroutine()

    /**
     * A CanceledPlan logs nothing; every other plan first goes to the onboarding logger.
     */
    private suspend fun logStartPlan(plan : FastingPlan, fromWhere : String) {
        if (plan is CanceledPlan)
            return
        OnBoardingLogger(this, plan).logOnBoardingAction()

        // Picking the same plan type again counts as an update, not a start, and skips the start
        // event.
        if (currentPlan?.fastingPlanType == plan.fastingPlanType){
            val event = UpdatePlanEvent(plan.fastingPlanType.name)
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
            return
        }
        // timeChanged is true when the chosen plan's spec differs from the preset spec for
        // its type.
        AnalyticsLogger.track(
            StartPlanEvent(
            source = when {
                // For example, the first plan chosen gets "Choose Plan On Start", and a plan
                // picked after a cancel gets "After Cancel".
                currentPlan ==  null -> "Choose Plan On Start"
                currentPlan is CanceledPlan -> "After Cancel"
                else -> fromWhere
            },
            namePlan = plan.fastingPlanType.name,
            timeChanged = fastingSpecFactory.getFastingSpec(plan.fastingPlanType) != plan.fastingSpec,
        ))
    }
    /**
     * Maps each known plan subtype to a readable label and returns "Unknown" for any other.
     */
    fun describePlan(plan : FastingPlan) = when (plan) {
        is CanceledPlan -> "Canceled Plan"
        is LeangainsFastingPlan -> "Leangains Plan"
        is LeangainsPlusFastingPlan -> "Leangains Plus Plan"
        is ManualFastingPlan -> "Manual Plan"
        is DailyFastingPlan -> "Daily Plan"
        is WarriorPlan -> "Warrior Plan"
        is EasyStartFastingPlan -> "Easy Start Plan"
        is FastingGoalFastingPlan -> "Fasting Goal Plan"
        is SkipBreakfastPlan -> "Skip Breakfast Plan"
        else -> "Unknown"
    }
    fun startPlanAsync(fastingPlan : FastingPlan, windowCommand : WindowCommand, source : String) = GlobalScope.async(exceptionHandler) {
        // Logging runs before currentPlan is replaced, because both the event kind and the
        // "source" value depend on the plan still in effect.
        logStartPlan(fastingPlan, source)
        // Repository preparation, install setup for the new plan and the first-install hook run in
        // this order on the default dispatcher, before the plan switch.
        withContext(Dispatchers.Default){
            planRepository.prepareForInitialFastingCancel()
            val data = DataInitPlugin (
                preferenceStore = dataStore,
                windowRepository = windowRepository,
                notificationManager = notificationManager,
                timelineRepository = timelineRepository,
                fastingReporter = this@FastingManager.fastingReporter
                )
            data.onInstall(fastingPlan)
            planRepository.onInstallForTheFirstTime()
        }
        // On the very first start there is no old plan, so there is no repository switch and no
        // change event.
        currentPlan?.let { oldPlan ->
            planRepository.switchPlan(oldPlan, fastingPlan, windowCommand)
            // A change event needs two different types with neither canceled: Leangains to Warrior
            // logs one, but Leangains to Canceled does not.
            if (oldPlan.fastingPlanType != fastingPlan.fastingPlanType
                && oldPlan.fastingPlanType != FastingPlanType.CANCELED
                && fastingPlan.fastingPlanType != FastingPlanType.CANCELED) {
                val event = ChangePlanEvent(oldPlan.fastingPlanType.name, fastingPlan.fastingPlanType.name)
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            }
        }
        // The plan is persisted, then made current and broadcast, so the command below runs on the
        // new plan.
        currentPlanLoader.save(fastingPlan)
        currentPlan = fastingPlan
        planChannel.trySend(fastingPlan)
        notificationManager.notificationScheduler.scheduleNotifications(
            reason = "Start Plan",
            force = false
        )
        currentPlan?.processCommandAsync(windowCommand)
    }
    /**
     * Cancelling is a start of a CanceledPlan with an Invalidate command, so it is saved and
     * broadcast like any plan, while logStartPlan skips it.
     */
    suspend fun cancelCurrentPlanAsync(fromWhere : String) : Deferred<Unit?> = coroutineScope {
        startPlanAsync(CanceledPlan(planRepository), WindowCommand.Invalidate, fromWhere)
    }

    /**
     * Ends the open window early by asking the plan to switch to the opposite window type, shifted
     * by the given duration; this does nothing when no plan is set.
     */
    suspend fun stopWindowEarlier(windowEntity: WindowEntity, timeEditDuration: Duration) {
        currentPlan?.processCommandAsync(WindowCommand.SwitchToOppositeWindowType(windowEntity, timeEditDuration))
    }


    val exceptionHandler: CoroutineExceptionHandler =
        ExceptionLogger()

    /**
     * Failures that reach this handler are only written as debug logs and are not rethrown.
     */
    private class ExceptionLogger :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.d("Caught $exception")
        }
    }
}
