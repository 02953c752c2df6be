/*
 * Loads preset programs from ProgramsFactory and fills their composites from the challenge tables,
 * doing the database work on the database dispatcher. logProgram writes a day's log against the
 * active challenge, then marks the challenge DONE once every day of its program is fully marked.
 * subscribeProgram picks its composite source from the latest challenge row it observes and wraps
 * the result in a ProgramFlow, which resolves the program each time.
 */
package app.challenges

import app.challenge.model.Challenge
import app.program.preset.BaseProgram
import app.data.DbDispatchers
import app.data.dao.ChallengeDao
import app.data.dao.ProgramChallengeDao
import app.data.repository.TimelineRepository
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import com.brivirel.fasting.data.model.entity.ProgramChallengeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.withContext

class ProgramRepository(
    val programDao: ProgramChallengeDao,
    val programsFactory: ProgramsFactory,
    val challengesDao: ChallengeDao,
    val timelineRepository: TimelineRepository
) {

    /**
     * Returns null when no preset shares the entity's challengeId; composites are read by the
     * entity's table id, not by its challengeId.
     */
    suspend fun getProgram(challenge: ChallengeEntity): BaseProgram? = withContext(DbDispatchers.getDispatcher()) {
        programsFactory.getPrograms().find {
            it.challengeId == challenge.challengeId
        }?.apply {
            composites = challengesDao.getProgramsByTableId(challenge.id)
        }
    }

    /**
     * Returns the active challenge's challengeId, or null with nothing written when there is no
     * active challenge. insert chooses between adding a new row and updating the day of the row
     * with the same keys.
     */
    suspend fun logProgram(challenge: Challenge, insert: Boolean, day: Int): String? {
        return withContext(DbDispatchers.getDispatcher()) {
            challengesDao.getActiveChallenge()?.let { c ->
                if (insert) {
                    programDao.insertProgramChallenge(
                        ProgramChallengeEntity(
                            programId = c.challengeId,
                            logDay = day.toLong(),
                            programTableId = c.id,
                            challengeId = challenge.challengeId
                        )
                    )
                } else {
                    programDao.updateProgramChallengeDay(
                        day = day.toLong(),
                        programId = c.challengeId,
                        challengeId = challenge.challengeId,
                        programTableId = c.id
                    )
                }

                programsFactory.getPrograms().firstOrNull {
                    it.challengeId == c.challengeId
                }?.let { program ->
                    program.composites = challengesDao.getProgramsByTableId(c.id)
                    // A program is done when every day has as many marks as it has items.
                    val done = (0 until program.itemsByDay.size()).all { index ->
                        (program.groupMarksByDay()[index.toLong()]?.size ?: 0) == program.itemsByDay[index].size
                    }
                    if (done) {
                        // Throws if the timeline has no last day; the DONE status is set against
                        // that day's id.
                        val lastDay = timelineRepository.getLastTimelineDay()!!
                        challengesDao.setChallengeStatusAuto(
                            ChallengeStatus.DONE,
                            lastDay.id,
                            false
                        )
                    }
                }
                // The challengeId is returned whether or not a matching program was found or
                // finished.
                return@let c.challengeId
            } ?: let {
                return@withContext null
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun subscribeProgram(id: String): Flow<BaseProgram?> {
        // flatMapLatest drops the previous inner query whenever a new challenge row arrives. When
        // that row's challengeId is id, composites come from that row's table id; otherwise,
        // including a null row, from all rows stored for id.
        return ProgramFlow(dao = challengesDao.observeChallengeHistory().flatMapLatest {
            if (it?.challengeId == id) {
                challengesDao.observeProgramsByTableId(programId = it.id)
            } else {
                challengesDao.observeProgramsForChallenge(programId = id)
            }
        }, repository = this, programId = id)
    }

}
