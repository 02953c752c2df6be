/*
 * Turns a flow of nullable challenge entities into a flow of challenges. collect wraps the
 * downstream collector in DoneChallengeCollector, which resolves each entity and emits exactly one
 * result per input, passing null through unchanged.
 */
package app.challenges

import app.challenge.model.Challenge
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoneChallengeFlow(
    private val source: Flow<ChallengeEntity?>,
    private val repository: ChallengesRepository
) : Flow<Challenge?> {

    override suspend fun collect(collector: FlowCollector<Challenge?>) {
        source.collect(DoneChallengeCollector(collector, repository))
    }

    class DoneChallengeCollector(
        private val collector: FlowCollector<Challenge?>,
        private val repository: ChallengesRepository
    ) : FlowCollector<ChallengeEntity?> {

        override suspend fun emit(value: ChallengeEntity?) {
            // Factory groups are checked first. A group matching groupId must hold a challenge
            // with the entity's challengeId, or the assertion throws. That challenge's entities is
            // then set to just this entity.
            val challenge = value?.let { entity ->
                val group = repository.challengesFactory.groups
                    .firstOrNull { it.groupId == entity.groupId }
                if (group != null) {
                    group.challenges.firstOrNull { it.challengeId == entity.challengeId }!!
                        .apply { entities = listOf(entity) }
                } else {
                    // If no group matches the groupId, the program repository supplies the
                    // challenge.
                    repository.programRepository.getProgram(entity)
                }
            }
            collector.emit(challenge)
        }
    }
}
