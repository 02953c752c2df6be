/*
 * Exposes one program as LiveData of screen state, built by combining the repository's program
 * flow with the premium flag read from DataStore, and passes challenge commands to
 * ChallengesRepository. Once both flows have emitted, each new emission of either one rebuilds the
 * whole task list on the IO dispatcher. Days become sections, marks become DONE entities, and
 * neighbouring completed rows are linked. getDialogType, loadChallenge and acceptChallenge run
 * independently, either in viewModelScope or in the caller's coroutine.
 */
package app.challenges.program

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.challenge.model.Challenge
import app.challenges.dialog.ChallengeItem
import e.b.a.a.c.program.adapter.TaskAdapter
import e.b.a.a.c.program.adapter.TaskItem
import app.data.preferences.PreferenceStore
import app.challenges.ChallengesRepository
import app.challenges.ProgramRepository
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import timber.log.Timber

class ProgramViewModel(
    fastingApp: FastingApp,
    val programRepository: ProgramRepository,
    val challengesRepository: ChallengesRepository,
    dataStore: PreferenceStore,
    programId: String
) : BaseViewModel(fastingApp) {

    /**
     * Null whenever the repository reports no program for programId.
     */
    val programLiveData: LiveData<ProgramUiState?>

    init {
        val programFlow = programRepository.subscribeProgram(programId)
        val premiumKey = dataStore.keys.premium
        Timber.d("Reading ${premiumKey.key.name} from DataStore")
        // A premium value that is not a stored Boolean reaches NonNullBooleanFlow as null and
        // fails the flow.
        val premiumFlow = NonNullBooleanFlow(DataStoreBooleanFlow(dataStore.dataStore.data, premiumKey))
            .flowOn(Dispatchers.IO)

        programLiveData = programFlow
            .combine(premiumFlow) { program, premium ->
                if (program == null) {
                    null
                } else {
                    val tasks = ArrayList<TaskItem>()
                    val isAvailable = program.isAvailable
                    val itemsByDay = program.itemsByDay
                    var sectionInfo: TaskAdapter.SectionInfo? = null

                    for (index in 0 until itemsByDay.size()) {
                        val day = itemsByDay.keyAt(index)
                        val dayItems = itemsByDay.valueAt(index)
                        val daysTotal = dayItems.size
                        // Number of marks grouped under this day; 0 when the day has none.
                        val daysCompleted = program.groupMarksByDay()[day.toLong()]?.size ?: 0
                        // Sections sit back to back: the first starts at 0, and each later one
                        // starts at the previous section's index plus its tasks plus one, so index
                        // 0 with 3 tasks puts the next section at 4.
                        val position = if (sectionInfo == null) 0 else sectionInfo.index + sectionInfo.tasks + 1
                        sectionInfo = TaskAdapter.SectionInfo(
                            day,
                            daysTotal,
                            daysCompleted,
                            position
                        )
                        val dayItemDecorations = ArrayList<TaskItem>(dayItems.size)

                        dayItems.forEachIndexed { index, challenge ->
                            val startTime = program.findEntity()?.startTime
                            val mark =
                                program.groupMarksByDay()[day.toLong()]?.firstOrNull { it.challengeId == challenge.challengeId }

                            // A mark for this challenge on this day replaces its entities with one
                            // DONE entity covering that day. For example, day 2 spans start plus 2
                            // days to start plus 3 days. This requires findEntity() to have a
                            // start time.
                            if (mark != null) {
                                challenge.entities = listOf(
                                    ChallengeEntity(
                                        challengeId = mark.challengeId,
                                        status = ChallengeStatus.DONE,
                                        startTime = startTime!!.plusDays(day.toLong()),
                                        endTime = startTime.plusDays((day + 1).toLong()),
                                        marks = emptyList(),
                                        groupId = 0,
                                        updateTimeMills = System.currentTimeMillis()
                                    )
                                )
                            }
                            // Only the day's first row carries the section header. A row is active
                            // when the program is available and its day's date is not after today,
                            // so with a start three days ago, days 0 to 3 are active and day 4 is
                            // not.
                            val decoration = TaskItem(
                                challenge = challenge,
                                section = if (index == 0) sectionInfo else null,
                                isActive = isAvailable && startTime != null && startTime.plusDays(day.toLong())
                                    .toLocalDate() <= LocalDate.now(),
                                day = day
                            )

                            dayItemDecorations.add(decoration)
                        }
                        tasks.addAll(dayItemDecorations)
                    }

                    // Rows link to a neighbour only when both have entities; the first row never
                    // links up and the last row never links down.
                    tasks.forEachIndexed { index, task ->
                        task.linkTop = index > 0 && task.challenge.entities.isNotEmpty() && tasks.get(index - 1).challenge.entities.isNotEmpty()
                        task.linkBottom = index < tasks.size - 1 && task.challenge.entities.isNotEmpty() && tasks.get(index + 1).challenge.entities.isNotEmpty()
                    }

                    ProgramUiState(program, tasks, premium)
                }
            }
            .flowOn(Dispatchers.IO)
            .asLiveData()
    }

    /**
     * The callback receives the active-challenge dialog item on the main thread.
     */
    fun getDialogType(callback: (ChallengeItem.ActiveChallenge) -> Unit) {
        viewModelScope.launch { GetDialogTypeAction(this@ProgramViewModel, callback)(this) }
    }

    /**
     * Suspends the caller until finishing completes.
     */
    suspend fun loadChallenge(force: Boolean) = FinishCurrentChallengeAction(this, force)()

    fun acceptChallenge(challenge: Challenge) {
        // Fire-and-forget; the request is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            challengesRepository.acceptChallenge(challenge)
        }
    }
}
