/*
 * The dashboard screen's card list is built from database and preference flows. The current-window
 * dashboard, water, challenges, start-early, recent-fasts and notes sources each become a
 * LiveData. A MediatorLiveData rebuilds the whole list in a fixed order whenever any one of them
 * emits, using the latest value of the others. Card actions launch coroutines that write to
 * repositories or the preference store, and those writes come back through the same flows.
 * One-shot UI requests such as navigation, window editing and dialogs go out through
 * SingleEventLiveData fields.
 */
package app.dashboard.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.challenges.ChallengesRepository
import app.challenges.ProgramRepository
import app.challenge.model.Challenge
import app.fasting.onboarding.FastingManager
import app.analytics.events.reporter.WaterGoalReporter
import app.analytics.tracker.AnalyticsTracker
import app.debug.support.DataStoreHolder
import app.fasting.notify.session.NotificationSetup
import app.dashboard.adapter.DashboardItem
import app.di.dashboard.StartEarlierData
import app.data.DbDispatchers
import app.dashboard.ui.setWaterGoal as storeWaterGoal
import app.dashboard.ui.setWaterLevelForCurrentDay as storeWaterLevel
import app.data.preferences.PreferenceStore
import app.data.repository.WaterRepository
import app.data.repository.WindowRepository
import app.notes.NotesRepository
import app.fasting.plans.CanceledPlan
import app.fasting.plans.ManualFastingPlan
import app.ui.util.SingleEventLiveData
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WaterLevelEntity
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import com.brivirel.fasting.data.model.entity.WindowEntity
import timber.log.Timber

/**
 * Repositories and managers are public vals. Several actions below pass this view model itself to
 * helper job and continuation objects.
 */
class DashboardViewModel(
    val fastingManager: FastingManager,
    fastingApp: FastingApp,
    val windowRepository: WindowRepository,
    noteRepository: NotesRepository,
    val appMessagesEventLogger: AnalyticsTracker,
    val dataStore: PreferenceStore,
    val whatsNewManager: WhatsNewManager,
    val waterRepository: WaterRepository,
    val notificationManager: NotificationSetup,
    val waterGoalReporter: WaterGoalReporter,
    val challengesRepository: ChallengesRepository,
    val programRepository: ProgramRepository,
    firstLaunchSupport: DataStoreHolder
) : BaseViewModel(fastingApp) {

    init {
        // Runs in the view model's own scope, so it is cancelled when the view model is cleared.
        // finishFastingInBackground is the variant that is not cancelled.
        launch {
            fastingManager.completeFastingHistoryAsync().await()
        }
    }

    /**
     * Position of the last note in the dashboard list, -1 until notes are shown.
     */
    var selectedIndex = -1

    val showWhatsNew: LiveData<Boolean> = whatsNewManager.observeShowWhatsNew().asLiveData()

    // Shown from the second session on, until the tutor was seen or a challenge was started.
    val challengesTutorVisible: LiveData<Boolean> = combine(
        // The session engine keeps no session count: a launch later than the first counts as the second session.
        combine(dataStore.observe(dataStore.keys.firstLaunchDate), dataStore.observe(dataStore.keys.lastLaunchDate)) { first, last -> if (last > first) 2 else 1 },
        dataStore.observe(dataStore.keys.challengeTutorShowed)
    ) { sessionNumber, tutorShown -> tutorShown to sessionNumber }
        .map { (tutorShown, sessionNumber) -> !tutorShown && sessionNumber >= 2 }
        .combine(challengesRepository.getActiveChallengeAsync().map { it != null }) { showTutor, challengeStarted ->
            showTutor && !challengeStarted
        }
        // Collected for the view model's life: a value left from before the tutorial would reopen it.
        .asLiveData(coroutineContext, Long.MAX_VALUE)

    /**
     * Each private writable source is paired with a read-only LiveData view, so observers of the
     * public name cannot post values themselves.
     */
    private val refreshTrigger = SingleEventLiveData<androidx.navigation.NavDirections>()
    val refreshes: LiveData<androidx.navigation.NavDirections> = refreshTrigger

    private val durationTrigger = SingleEventLiveData<Long>()
    val durations: LiveData<Long> = durationTrigger

    /**
     * Both names refer to one object, so a value posted through challengeCardTrigger reaches
     * observers of startEarlierEvent.
     */
    val challengeCardTrigger = SingleEventLiveData<StartEarlierData>()
    val startEarlierEvent: LiveData<StartEarlierData> = challengeCardTrigger

    /**
     * Photo updates.
     */
    private val photoUriSource = MutableLiveData<Uri>()
    val photoUri: LiveData<Uri> = photoUriSource

    /**
     * tutorState and waterGoalReached below are the same object as tutorTrigger, so any value
     * posted here reaches observers of all three names.
     */
    val tutorTrigger = SingleEventLiveData<Unit>()
    val tutorState: SingleEventLiveData<Unit> = tutorTrigger

    /**
     * Written only from inside challengesState, and only while the repository's
     * activeChallengeShown flag is still false.
     */
    private val challengeSource = MutableLiveData<Challenge>()
    val challengeBubble: LiveData<Challenge> = challengeSource

    // Newest notes first.
    private val notesList: LiveData<List<DashboardItem>> = noteRepository.nDao.observeAllNotes()
        .flowOn(DbDispatchers.getDispatcher())
        .map { notes ->
            notes.sortedByDescending { it.noteEntity.time }
                .map { composite -> DashboardItem.Note(composite.noteEntity.id, app.fasting.journal.model.Note.fromComposite(composite)) }
        }
        .asLiveData()

    /**
     * Wraps the full list of fasting windows in one item. buildItems leaves the item out while
     * that list is empty.
     */
    private val recentState: LiveData<DashboardItem.RecentFasts> = windowRepository.windowDao
        .observeWindowsByType(WindowType.FASTING)
        .onEach { windows -> Timber.d("onRecentWindowsUpdated $windows") }
        .map { DashboardItem.RecentFasts(it) }
        .asLiveData()

    // Offered only for a running window of a plan that is neither manual nor canceled.
    private val startEarlyState: LiveData<DashboardItem.Fasting?> = windowRepository.windowDao.observeCurrentWindow()
        .onEach { window -> Timber.d("onStartEarlierUpdated $window") }
        .map { windowEntity ->
            if ((windowEntity?.windowType == WindowType.FASTING || windowEntity?.windowType == WindowType.EATING)
                && fastingManager.currentPlan.let { it !is ManualFastingPlan && it !is CanceledPlan }
            ) {
                // The window is non-null here because the condition checked its type. A fasting
                // window gives Fasting(true) and an eating window gives Fasting(false).
                DashboardItem.Fasting(windowEntity?.windowType == WindowType.FASTING)
            } else {
                // Null removes the start-early card from the list: no window, another window type,
                // or a manual or canceled plan.
                null
            }
        }
        .asLiveData()

    /**
     * With flatMapLatest, each window change starts another observeDashboard flow and cancels the
     * earlier one, so only the current window emits.
     */
    private val dashboardState: LiveData<DashboardItem.Dashboard> = windowRepository.windowDao.observeCurrentWindow()
        .onEach { window -> Timber.d("Current Window updated $window") }
        .flatMapLatest { window -> observeDashboard(window) }
        .asLiveData()

    /**
     * The card chosen has priority active challenge, then the default challenge when starting is
     * allowed, then FirstChallenge. allowStartChallenge is read once, on IO, when collection
     * starts, so later changes to it do not reach this flow.
     */
    private val challengesState: LiveData<DashboardItem.ChallengeItem> = combine(
        challengesRepository.getActiveChallengeAsync(),
        dataStore.observe(dataStore.keys.swipeTutorChallengeAnimShowed)
    ) { challenge, tutorShown -> challenge to tutorShown }
        .combine(flow { emit(challengesRepository.allowStartChallenge()) }.flowOn(Dispatchers.IO)) { activeTutorShowed, challengeAvailable ->
            val challenge = activeTutorShowed.first
            // The transform runs on the main thread, because asLiveData collects on the main
            // dispatcher and flowOn only moves the allowStartChallenge block. That makes setting
            // challengeSource.value directly valid here.
            val item: DashboardItem.ChallengeItem = if (challenge != null) {
                if (!challengesRepository.activeChallengeShown) {
                    challengeSource.value = challenge
                }
                DashboardItem.ChallengeInfo(challenge, !activeTutorShowed.second)
            } else if (challengeAvailable) {
                DashboardItem.ChallengeDetails(challengesRepository.defaultChallenge)
            } else {
                // This branch is reached only when challengeAvailable is false, so FirstChallenge
                // always receives false here.
                DashboardItem.FirstChallenge(challengeAvailable)
            }
            // The flag is set after every emission, even with no active challenge. While it stays
            // true, a challenge that becomes active later gets no bubble.
            challengesRepository.activeChallengeShown = true
            item
        }
        .asLiveData()

    /**
     * A missing water row becomes WaterLevelEntity(0L, 0). combine emits only after every source
     * has emitted once, so the card waits for all five sources. Each stage mutates and passes on
     * the same WaterIntakeState, then toItem turns it into the card for the current window.
     */
    private val waterState: LiveData<DashboardItem.Water> = combine(
        waterRepository.waterDao.observeWaterLevels(),
        dataStore.observe(dataStore.keys.waterCupNeeded)
    ) { currentCups, goal -> WaterIntakeState(currentCups ?: WaterLevelEntity(0L, 0), goal) }
        .combine(dataStore.observe(dataStore.keys.waterNotificationEnabled)) { state, enabled ->
            state.remindersEnabled = enabled
            // Each stage rewrites its own field every time it runs, so a fresh state object from
            // upstream still ends up with all three settings filled in.
            state
        }
        .combine(dataStore.observe(dataStore.keys.useCups)) { state, useCups ->
            state.useCups = useCups
            state
        }
        .combine(dataStore.observe(dataStore.keys.waterUnitMl)) { state, unitMl ->
            state.unitMl = unitMl
            state
        }
        .combine(windowRepository.windowDao.observeCurrentWindow()) { state, window -> state.toItem(window) }
        .asLiveData()

    /**
     * Every callback rebuilds the whole list from its own new value and the current .value of the
     * other sources. A source that has not emitted yet is null and its card is left out.
     * MediatorLiveData invokes these callbacks on the main thread.
     */
    val dashboardItems: LiveData<List<DashboardItem>> = MediatorLiveData<List<DashboardItem>>().apply {
        // A flag that arrives before any dashboard item is kept for the first one, once.
        var pendingPlanPickerPopup: Boolean? = null
        // Reads the plan-picker flag on IO and folds it into the dashboard item rather than adding
        // a separate card.
        addSource(whatsNewManager.observePlanPickerPopup().flowOn(Dispatchers.IO).asLiveData()) { shouldShowPlanPickerPopup ->
            Timber.d("onFirstLaunchUpdated $shouldShowPlanPickerPopup")
            // The plan picker flag is written into the current dashboard item in place. If
            // dashboardState has not emitted yet, the flag is applied when the dashboard arrives.
            val dashboard = dashboardState.value
            dashboard?.shouldShowPlanPickerPopup = shouldShowPlanPickerPopup
            pendingPlanPickerPopup = if (dashboard == null) shouldShowPlanPickerPopup else null
            value = buildItems(
                dashboard, waterState.value, challengesState.value,
                startEarlyState.value, recentState.value, notesList.value
            )
        }
        // Emits once per current-window change, because flatMapLatest replaces the inner flow for
        // each window.
        addSource(dashboardState) { dashboard ->
            Timber.d("onDashboardUpdated $dashboard")
            pendingPlanPickerPopup?.let {
                dashboard?.shouldShowPlanPickerPopup = it
                pendingPlanPickerPopup = null
            }
            value = buildItems(
                dashboard, waterState.value, challengesState.value,
                startEarlyState.value, recentState.value, notesList.value
            )
        }
        // The remaining sources follow one pattern: the value from the callback goes into its own
        // slot, and the other slots take their sources' current values.
        addSource(waterState) { water ->
            Timber.d("onWaterUpdated $water")
            value = buildItems(
                dashboardState.value, water, challengesState.value,
                startEarlyState.value, recentState.value, notesList.value
            )
        }
        addSource(challengesState) { challenges ->
            Timber.d("onChallengesUpdated $challenges")
            value = buildItems(
                dashboardState.value, waterState.value, challenges,
                startEarlyState.value, recentState.value, notesList.value
            )
        }
        addSource(startEarlyState) { startEarly ->
            value = buildItems(
                dashboardState.value, waterState.value, challengesState.value,
                startEarly, recentState.value, notesList.value
            )
        }
        addSource(recentState) { recent ->
            value = buildItems(
                dashboardState.value, waterState.value, challengesState.value,
                startEarlyState.value, recent, notesList.value
            )
        }
        addSource(notesList) { notes ->
            value = buildItems(
                dashboardState.value, waterState.value, challengesState.value,
                startEarlyState.value, recentState.value, notes
            )
        }
    }

    /**
     * Confirming the alert completes the fasting history in a job that outlives the view model.
     * Dismissing does nothing.
     */
    val alertCallback = object : BaseViewModel.Alert.Listener {
        override fun onConfirm() {
            finishFastingInBackground()
        }

        override fun onDismiss() {}
    }

    // Fixed card order: dashboard, start early, separator, water, challenges, recent fasts, notes.
    private fun buildItems(
        dashboard: DashboardItem?,
        water: DashboardItem.Water?,
        challenges: DashboardItem.ChallengeItem?,
        startEarly: DashboardItem.Fasting?,
        recent: DashboardItem.RecentFasts?,
        notes: List<DashboardItem>?
    ): List<DashboardItem> {
        val items = ArrayList<DashboardItem>()
        if (dashboard != null) {
            items.add(dashboard)
        }
        if (startEarly != null) {
            items.add(startEarly)
        }
        // The placeholder separator is always added, so the list is never empty. Before any source
        // has emitted, the list is just this one item.
        items.add(DashboardItem.Placeholder())
        if (water != null) {
            items.add(water)
        }
        if (challenges != null) {
            items.add(challenges)
        }
        // Recent fasts need at least one window to be shown.
        if (recent != null && recent.recentFasts.isNotEmpty()) {
            items.add(recent)
        }
        if (notes != null && notes.isNotEmpty()) {
            items.addAll(notes)
            // selectedIndex becomes the position of the last note, found with equals. For example:
            // dashboard, no start-early card, placeholder, water, challenges and recent fasts fill
            // positions 0 to 4, so three notes sit at 5, 6 and 7 and selectedIndex becomes 7. With
            // no notes, the previous value is kept.
            selectedIndex = items.indexOf(notes.last())
        }
        return items
    }

    /**
     * GlobalScope keeps this running after the view model is cleared, unlike the launch in init.
     */
    private fun finishFastingInBackground(): Job = GlobalScope.launch {
        fastingManager.completeFastingHistoryAsync().await()
    }

    /**
     * Runs on IO and asks the current plan to process its command. Nothing happens when no plan is
     * set.
     */
    fun startFasting(duration: Duration? = null, userInitiated: Boolean = false) {
        launch(Dispatchers.IO) {
            fastingManager.currentPlan?.processCommandAsync()
        }
    }

    fun acceptChallenge(challenge: Challenge) {
        launch {
            challengesRepository.acceptChallenge(challenge)
        }
    }

    /**
     * Returns the same challengesRepository instance under another name.
     */
    val challengeNotifier get() = challengesRepository

    val navigationEvent = SingleEventLiveData<androidx.navigation.NavDirections>()
    val navigation: LiveData<androidx.navigation.NavDirections> = navigationEvent

    /**
     * The id of the window whose end the date picker edits.
     */
    val editWindowEvent = SingleEventLiveData<Long>()

    val waterGoalReached: LiveData<Unit> = tutorTrigger

    val newYearBubble = SingleEventLiveData<Unit>()

    /**
     * Set when a challenge is unlocked; the plan card's badge animation consumes it once.
     */
    val badgeUnlock = UnlockSignal()

    /**
     * A one-shot flag. consume hands the current value to the action, then resets it, so a second
     * consume in a row always sees false.
     */
    class UnlockSignal {
        var unlocked = false

        fun consume(action: (Boolean) -> Unit) {
            action(unlocked)
            unlocked = false
        }
    }

    /**
     * Built once for each current window from flatMapLatest. The premium preference and the plan
     * flow are combined through WindowPlanCombiner and passed, together with this view model and
     * the window, to WindowPlanFlow.
     */
    private fun observeDashboard(window: WindowEntity?) = WindowPlanFlow(
        combine(dataStore.observe(dataStore.keys.premium), fastingManager.planFlow) { premium, plan ->
            WindowPlanCombiner().combine(premium, plan)
        }, this, window
    )

    /**
     * storeWaterGoal is the package-level setWaterGoal imported under another name, so the call
     * does not resolve to this member of the same name.
     */
    fun setWaterGoal(goal: Int): Job = launch { storeWaterGoal(goal) }

    /**
     * These three settings actions each build a continuation object with this view model and the
     * new value, then invoke it inside the launched coroutine.
     */
    fun changeGlassUsage(useGlass: Boolean): Job = launch { ChangeGlassUsageContinuation(this@DashboardViewModel, useGlass)() }

    fun changeWaterUnits(unitMl: Boolean): Job = launch { ChangeWaterUnitsContinuation(this@DashboardViewModel, unitMl)() }

    fun waterNotifications(enabled: Boolean): Job = launch { WaterNotificationsJob(this@DashboardViewModel, enabled)() }

    /**
     * Written synchronously on the manager, not in a coroutine.
     */
    fun dismissTutorial() {
        whatsNewManager.tutorialShown = true
    }

    /**
     * Passing false does nothing. The no-argument call resolves to a different function, because
     * this member requires a Boolean.
     */
    fun setNotesTutorShowed(shown: Boolean): Job = launch { if (shown) setNotesTutorShowed() }

    /**
     * storeWaterLevel is the aliased package-level function, so this member is not called
     * recursively.
     */
    fun setWaterLevelForCurrentDay(waterLevel: Int): Job = launch {
        storeWaterLevel(waterLevel)
        ReportStatsJob(this@DashboardViewModel)
    }

    fun setChallengeStartDate(date: LocalDate): Job = launch { CompleteActionChallengeContinuation(this@DashboardViewModel, date)() }

    fun logProgramTask(program: Challenge, complete: Boolean, day: Int) {
        launch { LogProgramEventTask(this@DashboardViewModel, program, complete, day).run() }
    }

    /**
     * launch returns without waiting for the accept coroutine to complete, so pickDate is not
     * sequenced after the repository call.
     */
    fun selectChallenge(challenge: Challenge, pickDate: () -> Unit) {
        acceptChallenge(challenge)
        pickDate()
    }

    fun setChallengeSwipeAnimShowed() {
        launch { SetChallengeSwipeAnimJob(this@DashboardViewModel) }
    }

    /**
     * postValue can be called from any thread and delivers Uri.EMPTY to photoUri observers on the
     * main thread later.
     */
    fun refreshNotes() {
        photoUriSource.postValue(Uri.EMPTY)
    }

    /**
     * The start-earlier card: reads the plan and tap count and asks the fragment for the dialog.
     */
    fun startEarlier(fastingNow: Boolean): Job = launch { startEarlierCoroutine(fastingNow) }

    /**
     * Hands the fasting-or-eating choice to IncrementStartEarlierAction and runs it in the view
     * model's scope.
     */
    fun setStartEarlier(fastingNow: Boolean): Job = launch { IncrementStartEarlierAction(this@DashboardViewModel, fastingNow).run() }

    /**
     * Ends the current window now, or (edit) asks for the date picker on its end first.
     */
    fun refreshWithDuration(duration: Duration? = null, edit: Boolean = false): Job = launch {
        if (edit) {
            // With no current window, nothing is posted and the date picker does not open.
            windowRepository.getCurrentWindow()?.let { editWindowEvent.postValue(it.id) }
        } else {
            // A null duration becomes Duration.ZERO before it reaches StartEarlierJob.
            StartEarlierJob(this@DashboardViewModel, duration ?: Duration.ZERO)()
        }
    }

    /**
     * Same as refreshWithDuration() with its defaults, so StartEarlierJob receives a zero
     * duration.
     */
    fun closeNow(fastingNow: Boolean): Job = refreshWithDuration()

    fun launchDashboardUpdate(): Job = launch { ManualSwitchConfirmJob(this@DashboardViewModel) }

    fun manualSwitch(): Job = launch { ManualSwitchJob(this@DashboardViewModel) }

    /**
     * Setting the flag stops challengesState from posting the challenge bubble.
     */
    fun onChallengeShowed() {
        challengesRepository.activeChallengeShown = true
    }

    /**
     * Clears the unlock flag directly, without running consume.
     */
    fun onBadgeShown() {
        badgeUnlock.unlocked = false
    }

    /**
     * Has the same effect as onChallengeShowed; the challenge argument is not read.
     */
    fun onChallengeBubbleClosed(challenge: Challenge) {
        challengesRepository.activeChallengeShown = true
    }

    fun setNewYearBannerShown(): Job = launch { SetNewYearShown(this@DashboardViewModel)() }

    /**
     * fastingPlan is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException. isLoaded is a separate field that starts false.
     */
    class PlanState {
        var isLoaded = false
        lateinit var fastingPlan: FastingPlan
    }
}
