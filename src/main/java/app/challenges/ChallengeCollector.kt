/*
 * Turns each entity list from upstream into a Challenge for the downstream collector, acting as
 * MappedChallengeFlow's inner collector.
 */
package app.challenges

import app.challenge.model.Challenge
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import kotlinx.coroutines.flow.FlowCollector

class ChallengeCollector(
    private val collector: FlowCollector<Challenge>,
    private val flow: MappedChallengeFlow
) : FlowCollector<List<ChallengeEntity>> {

    override suspend fun emit(value: List<ChallengeEntity>) {
        // The same Challenge instance is overwritten and emitted again for every list, so
        // downstream always receives one shared object.
        flow.challenge.entities = value
        collector.emit(flow.challenge)
    }

}
