/*
 * Builds the three preset programs; each call creates new instances, so composites assigned
 * elsewhere don't carry over.
 */
package app.challenges

import app.program.preset.BaseProgram
import app.program.preset.SelfCareProgram
import app.program.preset.SugarProgram
import app.program.preset.WaterProgram

class ProgramsFactory {

    fun getPrograms(): List<BaseProgram> {
        return listOf(
            WaterProgram(),
            SugarProgram(),
            SelfCareProgram()
        )
    }

}
