/*
 * Shows program tasks in a RecyclerView with two row kinds: section rows that carry SectionInfo
 * and plain task rows, both diffed by TaskDiffCallback. View holders report taps and checkbox
 * changes by adapter position. The adapter maps each position back to its TaskItem and forwards
 * checks to the constructor callback with the item's challenge and day. The adapter tracks a
 * single expanded row in expandedPosition, so opening one row closes the previous one.
 */
package e.b.a.a.c.program.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.challenge.model.Challenge

class TaskAdapter(
    private val onCheckedChange: (challenge: Challenge, checked: Boolean, day: Int) -> Unit,
) : ListAdapter<TaskItem, RecyclerView.ViewHolder>(TaskDiffCallback()) {

    /**
     * -1 means no row is expanded; a holder tapped while already expanded passes -1, which
     * collapses it.
     */
    private var expandedPosition: Int = -1

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).section != null) {
            VT_SECTION
        } else {
            VT_TASK
        }
    }

    /**
     * The bottom dash is hidden only on the last row; for example, with 5 items only position 4
     * gets false.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TaskViewHolder<*>).bind(
            getItem(position),
            position != itemCount - 1,
            position == expandedPosition
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VT_SECTION -> TaskSectionViewHolder(parent, ::expandItem, ::onCheck)
            else -> TaskItemViewHolder(parent, ::expandItem, ::onCheck)
        }
    }

    private fun onCheck(position: Int, checked: Boolean) {
        getItem(position).let { item ->
            onCheckedChange(item.challenge, checked, item.day)
        }
    }

    /**
     * Rebinding both the old and the new position lets the previously expanded row collapse while
     * the tapped one expands.
     */
    private fun expandItem(position: Int) {
        if (position != expandedPosition) {
            val now = expandedPosition
            expandedPosition = position
            notifyItemChanged(now)
            notifyItemChanged(expandedPosition)
        }
    }

    class SectionInfo(
        val day: Int,
        val tasks: Int,
        val completed: Int,
        val index: Int,
    ) {
        // Equality is decided by comparing all four fields
        override fun equals(other: Any?): Boolean {
            return if (other is SectionInfo) {
                day == other.day &&
                    tasks == other.tasks &&
                    completed == other.completed &&
                    index == other.index
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            var result = day
            result = 31 * result + tasks
            result = 31 * result + completed
            result = 31 * result + index
            return result
        }
    }

    companion object {
        private const val VT_TASK = 1
        private const val VT_SECTION = 0
    }
}
