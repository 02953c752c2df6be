/*
 * For each challenge entity received, emits the full preset list with composites loaded for every
 * program.
 */
package app.challenges

import app.program.preset.BaseProgram
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import kotlinx.coroutines.flow.FlowCollector

class ProgramsFlowCollector(
    val collector: FlowCollector<List<BaseProgram>>,
    val flow: ProgramsFlow
) : FlowCollector<ChallengeEntity?> {

    override suspend fun emit(value: ChallengeEntity?) {
        flow.repository.programsFactory.getPrograms().map { program ->
            program.composites = (
                if (value?.challengeId == program.challengeId) {
                    flow.repository.challengesDao.getProgramsByTableId(value.id)
                } else {
                    flow.repository.challengesDao.getProgramsForChallenge(program.challengeId)
                }
            )
            program
        }.let {
            collector.emit(it)
        }
    }
}
