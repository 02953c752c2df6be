/*
 * Declares writes for program-challenge records: an insert, and a day update that takes challenge
 * id, program id and program table id together with the new day.
 */
package app.data.dao

import com.brivirel.fasting.data.model.entity.ProgramChallengeEntity

abstract class ProgramChallengeDao {
    
    abstract fun insertProgramChallenge(challenge: ProgramChallengeEntity)
    
    abstract fun updateProgramChallengeDay(challengeId: String, programId: String, programTableId: Long, day: Long)
}
