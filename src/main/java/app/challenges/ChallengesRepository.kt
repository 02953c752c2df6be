/*
 * Keeps the user's fasting challenges in the local database and links them to the static challenge
 * registry, program data and shared Firestore statistics. Accepting a challenge writes a PROGRESS
 * row tied to the latest timeline day and then bumps a shared join counter. Daily marks, finishing
 * and the refresh job move that row to DONE or FAIL. Observers read the rows through flows and
 * LiveData, which copy entity lists onto registry challenge objects. `activeChallenge` caches the
 * challenge picked by `defaultChallenge`, and is cleared when the stored active challenge with the
 * same id ends.
 */
package app.challenges

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.LevelState
import app.data.DbDispatchers
import app.data.dao.ChallengeDao
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore
import app.data.repository.TimelineRepository
import app.date.range.DateHelper
import app.program.category.CategoryType
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ChallengesRepository(
    val challengesFactory: ChallengeRegistry,
    val challengesDao: ChallengeDao,
    private val timelineRepository: TimelineRepository,
    val programRepository: ProgramRepository,
    val dataStore: PreferenceStore
) {
    var initialized = false
    /**
     * Cache filled lazily by `defaultChallenge`; `finishCurrent` and `logActiveChallenge` reset it
     * to null when the challenge they end has the same id, so the next read picks a new random
     * one.
     */
    private var activeChallenge: Challenge? = null

    /**
     * Whether the dashboard has shown the active challenge's bubble in this process.
     */
    var activeChallengeShown = false

    /**
     * Both fields are read as Long and narrowed to Int. A missing or non-numeric `group` or
     * `userCount` field makes the cast throw, which `fetchChallengeStats` turns into a failed
     * resume.
     */
    private fun fromSnapshot(snapshot: DocumentSnapshot): ProgramSummary {
        val id = snapshot.id
        val groupId = (snapshot["group"] as Long).toInt()
        val userCount = (snapshot["userCount"] as Long).toInt()
        return ProgramSummary(id, groupId, userCount)
    }

    /**
     * Everything runs on the database dispatcher, including the network call in `updateJoinCount`,
     * which is made only after the row is stored.
     */
    suspend fun acceptChallenge(challenge: Challenge) {
        withContext(DbDispatchers.getDispatcher()) {
            val challengeId = challenge.challengeId
            val localNow = LocalDateTime.now()

            // A ONE_TIME challenge counts its duration from the next midnight, while others count
            // from now. For example, accepted Monday 15:00 with a one-day duration, ONE_TIME ends
            // Wednesday 00:00 and the other kinds end Tuesday 15:00.
            var endTime: LocalDateTime = if (challenge.duration == ChallengeDuration.ONE_TIME) {
                val time = DateHelper.today().plusDays(1).atTime(0, 0)

                val diff = DateHelper.dateTimeToMillis(time) - System.currentTimeMillis()
                val target = System.currentTimeMillis() + diff

                DateHelper.millisToDateTime(target + challenge.duration.getMillis())
            } else {
                DateHelper.millisToDateTime(System.currentTimeMillis() + challenge.duration.getMillis())
            }

            val entity = ChallengeEntity(
                startTime = localNow,
                endTime = endTime,
                challengeId = challengeId,
                marks = emptyList(),
                status = ChallengeStatus.PROGRESS,
                groupId = challenge.sectionId
            )

            // Requires at least one timeline day to exist; the start row is linked to the latest
            // one.
            val timelineDay = timelineRepository.getLastTimelineDay()!!
            challengesDao.startChallenge(entity, timelineDay.id)

            updateJoinCount(challenge)
        }
    }

    /**
     * Returns true when no challenge is active. Otherwise the answer is the stored premium flag,
     * so only premium users may start a challenge while one is already running.
     */
    suspend fun allowStartChallenge(): Boolean {
        val activeChallenge = challengesDao.isChallengeActive()

        if (!activeChallenge) {
            return true
        }

        val key = dataStore.keys.premium
        Timber.d("Reading ${key.key.name} from DataStore")
        val preferenceKey: PreferenceKey<*> = key
        return dataStore.dataStore.data.map {
            // Resolves the value by key kind: generic keys are read directly, string keys hold
            // JSON decoded by Gson, and string-set keys use their own default. A decode error
            // falls back to the key's default value.
            when (preferenceKey) {
                is PreferenceKey.GenericKey<*> -> it[preferenceKey.key] ?: preferenceKey.defaultValue
                is PreferenceKey.StringKey -> try {
                    it[preferenceKey.key2]?.let { value ->
                        Gson().fromJson<Boolean>(
                            value, object : TypeToken<Boolean>() {}.type
                        )
                    } ?: preferenceKey.defaultValue
                } catch (e: IllegalStateException) {
                    preferenceKey.defaultValue
                }
                is PreferenceKey.StringSetKey -> it[preferenceKey.key3] ?: preferenceKey.defaultValue3
            }
        }.map {
            // A non-Boolean value becomes null here and is rejected by the next step.
            it as? Boolean
        }.map {
            // The stored premium value must resolve to a Boolean. Anything else, or a null
            // default, makes this throw.
            it!!
        }.flowOn(Dispatchers.IO).first()
    }

    /**
     * Fails the active challenge once its end time has passed.
     */
    suspend fun refresh() = CheckActiveChallengeJob(this).checkActiveChallenge()

    /**
     * Sets DONE when `done` is true and FAIL otherwise, then passes `auto` and the latest timeline
     * day id to the DAO. The cache is cleared first, and only if it holds the challenge that the
     * database reports as active.
     */
    suspend fun finishCurrent(done: Boolean, auto: Boolean = false) {
        withContext(DbDispatchers.getDispatcher()) {
            challengesDao.getActiveChallenge()?.let {
                val id = it.challengeId
                if (id == this@ChallengesRepository.activeChallenge?.challengeId) {
                    this@ChallengesRepository.activeChallenge = null
                }
            }

            val status = if (done) ChallengeStatus.DONE else ChallengeStatus.FAIL
            val timelineDayId = timelineRepository.getLastTimelineDay()!!.id

            challengesDao.setChallengeStatusAuto(status, timelineDayId, auto)
        }
    }

    /**
     * Checks the static registry first. If the row's group is found there, the challenge must
     * exist in it, and it gets the row as its only entity. Otherwise the row is resolved through
     * `programRepository`.
     */
    suspend fun getActiveChallenge(): Challenge? {
        return withContext(DbDispatchers.getDispatcher()) {
            val entity = challengesDao.getActiveChallenge() ?: return@withContext null

            val group = challengesFactory.findGroup(entity.groupId)

            if (group != null) {
                val challenge = group.challenges.find {
                    it.challengeId == entity.challengeId
                }!!

                challenge.entities = listOf(entity)

                return@withContext challenge
            }

            programRepository.getProgram(entity)
        }
    }

    /**
     * For each history emission, a registry challenge is emitted once, a null row emits null, and
     * any other row switches to the live program subscription.
     */
    fun getActiveChallengeAsync(): Flow<Challenge?> {
        return challengesDao
            .observeChallengeHistory()
            .flatMapMerge { entity ->
                val staticChallenge = entity?.let {
                    val group = challengesFactory.findGroup(it.groupId)

                    val challenge = group?.challenges?.let { challenges ->
                        challenges.find { challenge ->
                            challenge.challengeId == it.challengeId
                        }!!
                    }

                    challenge?.apply { entities = listOf(entity) }
                }

                when {
                    staticChallenge != null -> flowOf(staticChallenge)
                    entity == null -> flowOf(null)
                    else -> programRepository.subscribeProgram(entity.challengeId)
                        .filter { program -> program?.entities.orEmpty().any { it.status == ChallengeStatus.PROGRESS } }
                }
            }
    }

    /**
     * Each read of this property builds a new flow and a new LiveData. Every finished challenge is
     * wrapped together with the result of the "after first challenge" check, which runs on the
     * database dispatcher.
     */
    val challengeDoneLiveData get() = DoneChallengeFlow(
        challengesDao
            .observeLastChallenge(),
        this
    )
        .flowOn(Dispatchers.IO)
        .filterNotNull()
        .map {
            it?.let { challenge ->
                val isAfterFirstChallenge = withContext(DbDispatchers.getDispatcher()) {
                    SubAfterFirstChallengeCheck(this@ChallengesRepository)
                        .check()
                }

                ChallengeDisplay(
                    challenge = challenge,
                    showSub = isAfterFirstChallenge
                )
            }
        }
        .flowOn(Dispatchers.IO)
        .asLiveData()

    /**
     * Each read builds a new LiveData, and null challenges never reach observers.
     */
    val activeChallengeLiveData: LiveData<Challenge> get() {
        return challengesDao
            .observeCurrentChallenge()
            .let { FailChallengeFlow(it, this) }
            .flowOn(Dispatchers.IO)
            .filterNotNull()
            .asLiveData()
    }

    /**
     * Rows are grouped by challengeId and their lists assigned to the matching registry
     * challenges. The whole registry group list is then emitted again for each database change.
     */
    val challenges: Flow<List<ChallengeGroup>> get() {
        return challengesDao
            .observeAllChallenges()
            .flatMapMerge { flow { emit(it.groupBy { entity -> entity.challengeId }) } }
            .flatMapMerge {
                flow {
                    val groups = challengesFactory.groups

                    groups.forEach { group ->
                        group.challenges.forEachIndexed { i, challenge ->
                            it[challenge.challengeId]?.let { entities ->
                                challenge.entities = entities
                            }

                            // For LevelState challenges, the first one in a group is never
                            // completed. A later one is marked completed only when neither it nor
                            // the one before it has any DONE entity.
                            if (challenge is LevelState) {
                                val completed = when (i) {
                                    0 -> false
                                    else -> {
                                        val progressChallenge = challenge.entities
                                        val previousChallenge = group.challenges[i - 1].entities
                                        val done = progressChallenge.none { it.status == ChallengeStatus.DONE }
                                        val start = previousChallenge.none { it.status == ChallengeStatus.DONE }
                                        done && start
                                    }
                                }

                                challenge.isCompleted = completed
                            }
                        }
                    }

                    emit(groups)
                }
            }
    }

    /**
     * If no registry group has the DEFAULT schedule, `random()` throws NoSuchElementException.
     */
    val defaultChallenge: Challenge get() {
        if (null == activeChallenge) {
            val randomGroup = challengesFactory.groups
                .filter { it.schedule == CategoryType.DEFAULT }
                .random()

            activeChallenge = randomGroup.challenges.random()
        }

        return activeChallenge!!
    }

    /**
     * Both listeners can fire for a failed task. The `isActive` checks let only the first one
     * resume the coroutine. Reading `result` on a failed task throws, and that exception is logged
     * and rethrown to the caller.
     */
    suspend fun fetchChallengeStats(challengeId: String): ProgramSummary? {
        return suspendCancellableCoroutine { cont ->
            FirebaseFirestore.getInstance()
                .document("analytics/v1/challenges/$challengeId")
                .get()
                .addOnCompleteListener {
                    if (cont.isActive) {
                        try {
                            cont.resume(it.result?.let { snapshot -> fromSnapshot(snapshot) })
                        } catch (e: Exception) {
                            Timber.e(e)
                            cont.resumeWithException(e)
                        }
                    }
                }
                .addOnFailureListener {
                    if (cont.isActive) {
                        cont.resumeWithException(it)
                    }
                }
        }
    }

    /**
     * Uses a snapshot listener but takes only its first callback. The `finally` removes the
     * listener whether the coroutine resumed, failed or was cancelled.
     */
    suspend fun fetchTopChallenges(): List<ProgramSummary> {
        var registration: ListenerRegistration? = null
        try {
        return suspendCancellableCoroutine { cont ->
            registration = FirebaseFirestore.getInstance()
                .collection("analytics/v1/challenges")
                .orderBy("userCount", Query.Direction.DESCENDING)
                .limit(10)
                .addSnapshotListener { snapshot, exception ->
                    if (cont.isActive) {
                        // An empty top-ten result counts as an error instead of an empty list.
                        if (null != snapshot) {
                            if (snapshot.documents.isNotEmpty()) {
                                cont.resume(snapshot.documents.map { fromSnapshot(it) })
                            } else {
                                cont.resumeWithException(Exception("Empty snapshot"))
                            }
                        } else {
                            cont.resumeWithException(exception!!)
                        }
                    }
                }
        }
        } finally {
            registration?.remove()
        }
    }

    /**
     * Future dates are ignored, and a date that is already marked is skipped, so each calendar day
     * counts at most once.
     */
    suspend fun logActiveChallenge(date: LocalDate) {
        if (date <= LocalDate.now()) {
            withContext(DbDispatchers.getDispatcher()) {
                val challengeEntity = challengesDao.getActiveChallenge() ?: return@withContext

                if (challengeEntity.marks.contains(date)) return@withContext

                val marks = challengeEntity.marks + date
                // The challenge length in days is a float that `toInt` truncates. For example, a
                // span of exactly 7 days gives 7.0, so the seventh distinct mark completes the
                // challenge, while a span of 7.25 days also needs 7 marks.
                val duration = (
                        DateHelper.dateTimeToMillis(challengeEntity.endTime) -
                                DateHelper.dateTimeToMillis(challengeEntity.startTime)
                        ) / 86_400_000f

                // When the marks reach that length, the copy becomes DONE with an end time one
                // second from now and the latest timeline day id. Otherwise it stays PROGRESS with
                // its old end time and an endTimelineId of 0.
                val newEntity = ChallengeEntity(
                    id = challengeEntity.id,
                    challengeId = challengeEntity.challengeId,
                    startTime = challengeEntity.startTime,
                    marks = marks,
                    endTime = if (marks.size == duration.toInt())
                        LocalDateTime.now().plusSeconds(1)
                    else challengeEntity.endTime,
                    status = if (marks.size == duration.toInt())
                        ChallengeStatus.DONE
                    else ChallengeStatus.PROGRESS,
                    groupId = challengeEntity.groupId,
                    endTimelineId = if (marks.size == duration.toInt())
                        timelineRepository.getLastTimelineDay()!!.id
                    else 0L
                )

                if (newEntity.status == ChallengeStatus.DONE) {
                    val id = newEntity.challengeId
                    if (id == activeChallenge?.challengeId) {
                        activeChallenge = null
                    }
                }

                // Writes the rebuilt row with the same id in place of the old one.
                challengesDao.insertChallenge(newEntity)
            }
        }
    }

    /**
     * Increments the shared Firestore counter only when exactly one local row exists for that
     * challenge id. Any error, including a missing stats document, is logged and not rethrown.
     */
    suspend fun updateJoinCount(challenge: Challenge) {
        try {
            val summary = fetchChallengeStats(challenge.challengeId)
            if (null != summary) {
                val entities = challengesDao.getChallengesById(summary.id)
                if (entities.size == 1) {
                    FirebaseFirestore.getInstance()
                        .document("analytics/v1/challenges/${summary.id}")
                        .update("userCount", FieldValue.increment(1))
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
