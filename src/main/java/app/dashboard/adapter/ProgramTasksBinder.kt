package app.dashboard.adapter

import app.challenge.ui.RunningProgramHeaderView
import app.challenge.ui.TaskListAdapter

class ProgramTasksBinder(
    val holder: ChallengeViewHolder.ProgramRunningViewHolder,
) : (Int) -> Unit {
    /**
     * Shows the tasks of day pos. pos indexes challenges and, as a Long, keys the marks map. A day
     * without marks counts as zero done.
     */
    override fun invoke(pos: Int) {
        RunningProgramHeaderView.lastSelectedDay = pos
        holder.viewBinding.rvTasks.adapter = TaskListAdapter(
            tasks = holder.program!!.challenges[pos],
            completedTasks = holder.program!!.groupMarksByDay()[pos.toLong()].orEmpty(),
            onTaskCompleted = ChallengeCompletionHandler(this, pos)
        )

        holder.viewBinding.tvTasksDone.text = String.format(
            holder.todayLabel.value,
            holder.program!!.groupMarksByDay()[pos.toLong()]?.size ?: 0,
            holder.program!!.challenges[pos].size
        )
    }
}
