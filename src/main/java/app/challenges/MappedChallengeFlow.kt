/*
 * A Flow that maps each upstream entity list onto its held Challenge, handing every emission to a
 * ChallengeCollector.
 */
package app.challenges

import app.challenge.model.Challenge
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedChallengeFlow(val upstream: Flow<List<ChallengeEntity>>, val challenge: Challenge) :
    Flow<Challenge> {

    /**
     * Each collect subscribes upstream anew, but all collectors share and mutate the same
     * challenge.
     */
    override suspend fun collect(collector: FlowCollector<Challenge>) =
        upstream.collect(ChallengeCollector(collector, this))
}
