/*
 * Callback that takes a day index and records it as the last selected day. It then fills the
 * holder's task list and its done counter from that day's challenges and marks.
 */
package app.dashboard.adapter

import app.challenge.ui.RunningProgramHeaderView
import app.challenge.ui.TaskListAdapter

class ProgramTasksBinder(
    val holder: ProgramRunningViewHolder,
) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        RunningProgramHeaderView.lastSelectedDay = pos
        // The click handler gets this binder and the same day index.
        holder.viewBinding.tasks.adapter = TaskListAdapter(
            items = holder.program!!.challenges[pos],
            logs = holder.program!!.groupMarksByDay()[pos.toLong()].orEmpty(),
            onClick = ChallengeCompletionHandler(this, pos)
        )

        // Marks logged for the day out of that day's challenge count, with 0 when the day has no
        // marks. The `!!` throws if holder.program is null.
        holder.viewBinding.tasksDone.text = String.format(
            holder.todayLabel,
            holder.program!!.groupMarksByDay()[pos.toLong()]?.size ?: 0,
            holder.program!!.challenges[pos].size
        )
    }
}
