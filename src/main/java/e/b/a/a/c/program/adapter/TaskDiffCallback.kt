/*
 * Lets DiffUtil match task rows by challenge id and day, and decide when a matched row needs
 * rebinding.
 */
package e.b.a.a.c.program.adapter

import androidx.recyclerview.widget.DiffUtil

class TaskDiffCallback : DiffUtil.ItemCallback<TaskItem>() {

    /**
     * Only the count of entities is compared, so entity changes that keep the same size do not
     * trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: TaskItem, newItem: TaskItem): Boolean {
        return oldItem.challenge.entities.size == newItem.challenge.entities.size
                && oldItem.isActive == newItem.isActive
                && oldItem.linkTop == newItem.linkTop
                && oldItem.linkBottom == newItem.linkBottom
                && oldItem.section == newItem.section
    }

    override fun areItemsTheSame(oldItem: TaskItem, newItem: TaskItem): Boolean {
        return oldItem.challenge.challengeId == newItem.challenge.challengeId
                && oldItem.day == newItem.day
    }
}
