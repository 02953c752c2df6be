/*
 * Maps each nullable entity from the source flow to a challenge and forwards it downstream.
 * Nothing is buffered: collecting this flow collects the source, and FailChallengeCollector
 * resolves values one at a time in arrival order. Null input yields null output.
 */
package app.challenges

import app.challenge.model.Challenge
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Finds fail challenge
 */
class FailChallengeFlow(
    private val source: Flow<ChallengeEntity?>,
    private val repository: ChallengesRepository
) : Flow<Challenge?> {

    override suspend fun collect(collector: FlowCollector<Challenge?>) {
        source.collect(FailChallengeCollector(collector, repository))
    }

    class FailChallengeCollector(
        private val collector: FlowCollector<Challenge?>,
        private val repository: ChallengesRepository
    ) : FlowCollector<ChallengeEntity?> {

        override suspend fun emit(value: ChallengeEntity?) {
            // A matching group must contain the challengeId, or the non-null assertion throws. The
            // returned challenge is changed in place so that its entities list holds only this
            // entity.
            val challenge = value?.let { entity ->
                val group = repository.challengesFactory.groups
                    .firstOrNull { it.groupId == entity.groupId }
                if (group != null) {
                    group.challenges.firstOrNull { it.challengeId == entity.challengeId }!!
                        .apply { entities = listOf(entity) }
                } else {
                    // Used when the entity's groupId matches none of the factory groups.
                    repository.programRepository.getProgram(entity)
                }
            }
            collector.emit(challenge)
        }
    }
}
