package app.challenges

import app.program.preset.BaseProgram
import com.brivirel.fasting.data.model.entity.ProgramChallengeEntity
import kotlinx.coroutines.flow.FlowCollector

class ProgramFlowCollector(
    val collector: FlowCollector<BaseProgram?>,
    val flow: ProgramFlow
) : FlowCollector<List<ProgramChallengeEntity>> {

    /**
     * Emits null when no preset matches programId: apply is skipped, but let still forwards the
     * result.
     */
    override suspend fun emit(value: List<ProgramChallengeEntity>) {
        flow.repository.programsFactory.getPrograms().find {
            it.id == flow.programId
        }?.apply {
            setComposites(value)
        }.let {
            collector.emit(it)
        }
    }
}
