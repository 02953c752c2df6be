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
import app.dashboard.common.toFlow
import app.debug.support.DataStoreHolder
import app.fasting.notify.session.NotificationSetup
import app.dashboard.adapter.DashboardItem
import app.di.dashboard.StartEarlierData
import app.data.AppDispatchers
import app.data.preferences.PreferenceStore
import app.data.repository.WaterRepository
import app.data.repository.WindowRepository
import app.notes.NotesRepository
import app.notes.ui.model.NoteModel
import app.fasting.plans.CanceledPlan
import app.fasting.plans.ManualFastingPlan
import app.ui.util.SingleEventLiveData
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import app.session.tracker2.SessionTracker
import timber.log.Timber

class DashboardViewModel(
    val fastingManager: FastingManager,
    fastingApp: FastingApp,
    private val windowRepository: WindowRepository,
    noteRepository: NotesRepository,
    private val appMessagesEventLogger: AnalyticsTracker,
    val dataStore: PreferenceStore,
    private val whatsNewManager: WhatsNewManager,
    private val waterRepository: WaterRepository,
    private val notificationManager: NotificationSetup,
    private val waterGoalReporter: WaterGoalReporter,
    private val challengesRepository: ChallengesRepository,
    private val programRepository: ProgramRepository,
    firstLaunchSupport: DataStoreHolder
) : BaseViewModel(fastingApp) {

    /**
     * Restoring the fasting state starts as soon as the view model is built, in parallel with the
     * flows below.
     */
    init {
        launch {
            fastingManager.restoreState()
        }
    }

    /**
     * Position of the last note in the dashboard list, -1 until notes are shown.
     */
    var selectedIndex = -1

    val showWhatsNew: LiveData<Boolean> = whatsNewManager.observeShowWhatsNew().asLiveData()

    // Shown from the second session on, until the tutor was seen or a challenge was started.
    val challengesTutorVisible: LiveData<Boolean> = combine(
        SessionTracker.getInstance().sessionState.observeSessionNumber().toFlow(),
        dataStore.observe(dataStore.keys.challengesTutorShown)
    ) { sessionNumber, tutorShown -> tutorShown to sessionNumber }
        .map { (tutorShown, sessionNumber) -> !tutorShown && sessionNumber >= 2 }
        .combine(challengesRepository.challengeState.observeChallengeStarted()) { showTutor, challengeStarted ->
            showTutor && !challengeStarted
        }
        .asLiveData()

    private val refreshTrigger = SingleEventLiveData<androidx.navigation.NavDirections>()
    val refreshes: LiveData<androidx.navigation.NavDirections> = refreshTrigger

    private val durationTrigger = SingleEventLiveData<Long>()
    val durations: LiveData<Long> = durationTrigger

    private val challengeCardTrigger = SingleEventLiveData<StartEarlierData>()
    val challengeCard: LiveData<StartEarlierData> = challengeCardTrigger

    /**
     * Photo updates.
     */
    private val photoUriSource = MutableLiveData<Uri>()
    val photoUri: LiveData<Uri> = photoUriSource

    private val tutorTrigger = SingleEventLiveData<Unit>()
    val tutorState: SingleEventLiveData<Unit> = tutorTrigger

    private val challengeSource = MutableLiveData<Challenge>()
    val challengeUpdates: LiveData<Challenge> = challengeSource

    // Newest notes first.
    private val notesList: LiveData<List<DashboardItem>> = noteRepository.noteDao.observeNotes()
        .flowOn(AppDispatchers.io())
        .map { notes ->
            notes.sortedByDescending { it.noteEntity.time }
                .map { composite -> DashboardItem.Note(composite.noteEntity.id, NoteModel.from(composite)) }
        }
        .asLiveData()

    private val recentState: LiveData<DashboardItem.RecentFasts> = windowRepository.windowDao
        .observeByType(WindowType.FASTING)
        .onEach { windows -> Timber.d("onRecentWindowsUpdated $windows") }
        .map { DashboardItem.RecentFasts(it) }
        .asLiveData()

    // Offered only for a running window of a plan that is neither manual nor canceled.
    private val startEarlyState: LiveData<DashboardItem.Fasting?> = windowRepository.observeCurrentWindow()
        .onEach { window -> Timber.d("onStartEarlierUpdated $window") }
        .map { windowEntity ->
            if ((windowEntity?.windowType == WindowType.FASTING || windowEntity?.windowType == WindowType.EATING)
                && fastingManager.fastingPlan.let { it !is ManualFastingPlan && it !is CanceledPlan }
            ) {
                // windowEntity is non-null here because its type matched. The flag is true for a
                // fasting window and false for an eating window.
                DashboardItem.Fasting(windowEntity?.windowType == WindowType.FASTING)
            } else {
                null
            }
        }
        .asLiveData()

    /**
     * With flatMapMerge, each window change starts another observeDashboard flow and earlier ones
     * keep running, so their emissions can interleave.
     */
    private val dashboardState: LiveData<DashboardItem.Dashboard> = windowRepository.observeCurrentWindow()
        .onEach { window -> Timber.d("Current Window updated $window") }
        .flatMapMerge { window -> observeDashboard(window) }
        .asLiveData()

    /**
     * Nothing is emitted until the active challenge, the tutor flag and the availability flag have
     * each emitted once.
     */
    private val challengesState: LiveData<DashboardItem.ChallengeItem> = combine(
        challengesRepository.observeActiveChallenge(),
        dataStore.observe(dataStore.keys.activeChallengeTutorShown)
    ) { challenge, tutorShown -> challenge to tutorShown }
        .combine(challengesRepository.challengeState.observeChallengeAvailable()) { activeTutorShowed, challengeAvailable ->
            val challenge = activeTutorShowed.first
            val item: DashboardItem.ChallengeItem = if (challenge != null) {
                if (!challengesRepository.activeChallengeShown) {
                    challengeSource.value = challenge
                }
                DashboardItem.ActiveChallenge(challenge, !activeTutorShowed.second)
            } else if (challengeAvailable) {
                DashboardItem.NewChallenge(challengesRepository.nextChallenge())
            } else {
                // On this branch challengeAvailable is always false.
                DashboardItem.ChallengesPlaceholder(challengeAvailable)
            }
            // Set after every emission, including ones without an active challenge.
            // challengeSource therefore gets a value only when an active challenge arrives while
            // the flag is still false.
            challengesRepository.activeChallengeShown = true
            item
        }
        .asLiveData()

    /**
     * Each cups or goal change creates a new WaterState, and the later stages set their flags on
     * that same instance. Every stage reapplies its latest value, so no flag is lost when an
     * earlier stage emits again.
     */
    private val waterState: LiveData<DashboardItem.Water> = combine(
        waterRepository.observeCurrentCups(),
        waterRepository.observeDailyGoal()
    ) { currentCups, goal -> WaterState(currentCups, goal) }
        .combine(waterRepository.observeRemindersEnabled()) { state, enabled ->
            state.remindersEnabled = enabled
            state
        }
        .combine(waterRepository.observeGoalNotified()) { state, notified ->
            state.goalNotified = notified
            state
        }
        .combine(waterRepository.observeTutorialShown()) { state, shown ->
            state.tutorialShown = shown
            state
        }
        .combine(windowRepository.observeCurrentWindow()) { state, window -> state.toItem(window) }
        .asLiveData()

    /**
     * Each source rebuilds the whole list from the latest value of every other source. A source
     * that has not emitted yet gives null and its card is left out, so the list fills in as the
     * sources arrive.
     */
    val dashboardItems: LiveData<List<DashboardItem>> = MediatorLiveData<List<DashboardItem>>().apply {
        addSource(whatsNewManager.observePlanPickerPopup().flowOn(Dispatchers.IO).asLiveData()) { shouldShowPlanPickerPopup ->
            Timber.d("onFirstLaunchUpdated $shouldShowPlanPickerPopup")
            // The plan picker flag is written into the current dashboard item in place. If
            // dashboardState has not emitted yet, the flag is not applied here.
            val dashboard = dashboardState.value
            dashboard?.showPlanPickerPopup = shouldShowPlanPickerPopup
            value = buildItems(
                dashboard, waterState.value, challengesState.value,
                startEarlyState.value, recentState.value, notesList.value
            )
        }
        addSource(dashboardState) { dashboard ->
            Timber.d("onDashboardUpdated $dashboard")
            value = buildItems(
                dashboard, waterState.value, challengesState.value,
                startEarlyState.value, recentState.value, notesList.value
            )
        }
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
     * A positive answer completes the fasting history in the background. A negative answer does
     * nothing.
     */
    val alertCallback = object : BaseViewModel.Alert.Listener {
        override fun onPositive() {
            finishFastingInBackground()
        }

        override fun onNegative() {}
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
        // Always added, even when every other card is missing.
        items.add(DashboardItem.Separator())
        if (water != null) {
            items.add(water)
        }
        if (challenges != null) {
            items.add(challenges)
        }
        // The recent fasts card is left out when there are no fasting windows.
        if (recent != null && recent.windows.isNotEmpty()) {
            items.add(recent)
        }
        if (notes != null && notes.isNotEmpty()) {
            items.addAll(notes)
            // Recomputed on every rebuild and left unchanged when there are no notes. For example,
            // with dashboard, separator and water at 0 to 2 and three notes at 3 to 5, this gives
            // 5.
            selectedIndex = items.indexOf(notes.last())
        }
        return items
    }

    /**
     * Runs in GlobalScope, so completing the fasting history is not cancelled when the view model
     * is cleared.
     */
    private fun finishFastingInBackground(): Job = GlobalScope.launch {
        fastingManager.completeFastingHistory()
    }

    fun startFasting(duration: Duration? = null, userInitiated: Boolean = false) {
        launch(Dispatchers.IO) {
            fastingManager.startFasting(duration)
        }
    }

    fun acceptChallenge(challenge: Challenge) {
        launch {
            challengesRepository.acceptChallenge(challenge)
        }
    }

    /**
     * Reading fastingPlan before it is assigned throws. isLoaded is a separate flag and does not
     * guard that read.
     */
    class PlanState {
        var isLoaded = false
        lateinit var fastingPlan: FastingPlan
    }
}
