/*
 * Turns a flow of nullable challenge entities into a flow of all preset programs, handing each
 * entity to a ProgramsFlowCollector that fills their composites.
 */
package app.challenges

import app.program.preset.BaseProgram
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgramsFlow(
    val source: Flow<ChallengeEntity?>,
    val repository: ProgramRepository
) : Flow<List<BaseProgram>> {
    override suspend fun collect(collector: FlowCollector<List<BaseProgram>>) {
        return source.collect(ProgramsFlowCollector(collector, this))
    }
}
