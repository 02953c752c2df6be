/*
 * Lists challenges as checkboxes, each checked when at least one log entry has the same challenge
 * id. The items are built once in init and sorted with uncompleted ones first, because false
 * orders before true. Toggling a box passes that item's challenge and its new state to onClick.
 */
package app.challenge.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.challenge.model.Challenge
import com.brivirel.fasting.data.model.entity.ProgramChallengeEntity

class TaskListAdapter(
    items: List<Challenge>,
    private val logs: List<ProgramChallengeEntity>,
    private val onClick: (Challenge, Boolean) -> Unit
) : RecyclerView.Adapter<TaskViewHolder>() {

    val items: List<TaskItem>

    init {
        this.items =
            items.map { challenge -> TaskItem(challenge, logs.filter { it.challengeId == challenge.challengeId }) }
                .sortedWith(TaskItemComparator())
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val taskItem = items[position]
        val challenge = taskItem.challenge
        val completed = taskItem.completed
        val button = holder.viewBinding.checkBox
        // Detaching the listener first keeps a recycled row from reporting its bound state as a
        // user toggle.
        button.setOnCheckedChangeListener(null)
        button.isChecked = completed
        button.setText(challenge.nameResId)
        button.setOnCheckedChangeListener(holder.checkListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder =
        TaskViewHolder(parent) { position, checked -> onClick(items[position].challenge, checked) }

    class TaskItemComparator : Comparator<TaskItem> {
        override fun compare(left: TaskItem, right: TaskItem): Int =
            compareValues(
                left.completed,
                right.completed
            )
    }

    class TaskItem(val challenge: Challenge, logs: List<ProgramChallengeEntity>) {
        /**
         * Any matching log counts as completed.
         */
        val completed = logs.isNotEmpty()
    }
}
