/*
 * Screen state for one program, with its task rows and premium flag; challenge and active are
 * aliases of program and premium.
 */
package app.challenges.program

import e.b.a.a.c.program.adapter.TaskItem
import app.program.preset.BaseProgram

class ProgramUiState(
    val program: BaseProgram,
    val tasks : List<TaskItem>,
    val premium: Boolean
) {
    val challenge get() = program
    val active get() = premium
}
