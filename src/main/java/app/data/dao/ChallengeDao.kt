/*
 * Declares challenge storage: one-shot reads alongside Flow observers of the same data, plus
 * inserts, updates and status changes keyed by timelineId. The one concrete method,
 * startChallenge, chains three abstract members: it reads the active challenge, sets FAIL when one
 * exists, then inserts the new challenge. Program lookups come in two forms, by string program id
 * and by Long table id.
 */
package app.data.dao

import com.brivirel.fasting.data.model.ProgramComposite
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import kotlinx.coroutines.flow.Flow

abstract class ChallengeDao {
    
    abstract fun getActiveChallenge(): ChallengeEntity?
    
    abstract fun observeChallengeHistory(): Flow<ChallengeEntity?>
    
    abstract fun observeLastChallenge(): Flow<ChallengeEntity?>
    
    abstract fun getChallengeCount(): Int
    
    abstract fun observeCurrentChallenge(): Flow<ChallengeEntity?>
    
    abstract fun getProgramsForChallenge(programId: String): List<ProgramComposite>
    
    abstract fun observeProgramsForChallenge(programId: String): Flow<List<ProgramComposite>>
    
    abstract fun getProgramsByTableId(programId: Long): List<ProgramComposite>
    
    abstract fun observeProgramsByTableId(programId: Long): Flow<List<ProgramComposite>>
    
    abstract fun observeChallengeActive(): Flow<Boolean>
    
    abstract fun isChallengeActive(): Boolean
    
    abstract fun observeHasActiveChallenge(): Flow<Boolean>
    
    abstract fun insertChallenge(challengeEntity: ChallengeEntity)
    
    abstract fun observeAllChallenges(): Flow<List<ChallengeEntity>>
    
    abstract fun getChallengesById(challengeId: String): List<ChallengeEntity>
    
    abstract fun observeChallengesById(challengeId: String): Flow<List<ChallengeEntity>>
    
    abstract fun setChallengeStatusAuto(status: ChallengeStatus, timelineId: Long, auto: Boolean)
    
    abstract fun setChallengeStatus(status: ChallengeStatus, timelineId: Long)
    
    /**
     * Start challenge - marks the active one as failed if it exists
     */
    open fun startChallenge(challenge: ChallengeEntity, timelineId: Long) {
        // The returned entity is only tested for null; the FAIL update is keyed by timelineId, not
        // by any field of activeChallenge.
        val activeChallenge = getActiveChallenge()
        if (activeChallenge != null) {
            setChallengeStatus(ChallengeStatus.FAIL, timelineId)
        }
        // Runs after the status update, so the new row does not yet exist when FAIL is applied;
        // with no active challenge only this insert runs.
        insertChallenge(challenge)
    }
    
    abstract fun updateChallenge(challengeEntity: ChallengeEntity)
}
