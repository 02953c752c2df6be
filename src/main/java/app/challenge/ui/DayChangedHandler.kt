/*
 * Runs on each day selection. It stores the position as the shared selected day, swaps in a task
 * adapter for that day's challenges and marks, and fills the done counter: for example, 2 marks
 * out of 5 tasks fills the format with 2 and 5.
 */
package app.challenge.ui

import app.challenge.model.Challenge
import app.program.preset.BaseProgram

internal class DayChangedHandler(
    private val header: RunningProgramHeaderView,
    private val program: BaseProgram,
    private val onToggle: (Challenge, Boolean, Int) -> Unit
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        RunningProgramHeaderView.lastSelectedDay = position
        header.viewBinding.rvTasks.adapter = TaskListAdapter(program.challenges[position], program.groupMarksByDay()[position.toLong()].orEmpty()) { task, checked ->
            onToggle(task, checked, RunningProgramHeaderView.lastSelectedDay!!)
        }
        header.viewBinding.tvTasksDone.text =
            header.tasksNN.format(program.groupMarksByDay()[position.toLong()].orEmpty().size, program.challenges[position].size)
    }
}
