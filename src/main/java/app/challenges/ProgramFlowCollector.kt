/*
 * For each composite list received, finds the preset whose challengeId equals the flow's
 * programId, attaches the list as its composites and emits that program, or null when no preset
 * matches.
 */
package app.challenges

import app.program.preset.BaseProgram
import com.brivirel.fasting.data.model.ProgramComposite
import kotlinx.coroutines.flow.FlowCollector

class ProgramFlowCollector(
    val collector: FlowCollector<BaseProgram?>,
    val flow: ProgramFlow
) : FlowCollector<List<ProgramComposite>> {

    override suspend fun emit(value: List<ProgramComposite>) {
        flow.repository.programsFactory.getPrograms().find {
            it.challengeId == flow.programId
        }?.apply {
            composites = value
        }.let {
            collector.emit(it)
        }
    }
}
