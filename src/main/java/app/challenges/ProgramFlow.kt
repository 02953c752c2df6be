/*
 * Turns a flow of composite lists into a flow of programs: each collection subscribes to the dao
 * flow and passes every list to a ProgramFlowCollector that resolves the program for programId.
 */
package app.challenges

import app.program.preset.BaseProgram
import com.brivirel.fasting.data.model.ProgramComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgramFlow(
    val dao: Flow<List<ProgramComposite>>,
    val repository: ProgramRepository,
    val programId: String
) : Flow<BaseProgram?> {
    override suspend fun collect(collector: FlowCollector<BaseProgram?>) {
        return dao.collect(ProgramFlowCollector(collector, this))
    }
}
