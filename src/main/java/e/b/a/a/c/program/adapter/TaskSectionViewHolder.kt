/*
 * Holds rows that start a day. It reuses the common task binding, then adds a day label and a task
 * counter taken from the item's SectionInfo. For an active item the counter shows completed out of
 * total, with the completed number tinted in the accent color. Otherwise it shows only the total,
 * at half opacity.
 */
package e.b.a.a.c.program.adapter

import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.isVisible
import com.brivirel.fasting.tracker.databinding.ProgramTaskSectionListItemBinding
import com.dailyburn.fasting.tracker.R

class TaskSectionViewHolder(
    parent: ViewGroup,
    expand: (Int) -> Unit,
    onCheckedChange: (Int, Boolean) -> Unit
) : TaskViewHolder<ProgramTaskSectionListItemBinding>(
    ProgramTaskSectionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    expand,
    onCheckedChange
) {
    override val topDash: View = viewBinding.topDash
    override val bottomDash: View = viewBinding.bottomDash
    override val icon: ImageView = viewBinding.ivIcon
    override val title: TextView = viewBinding.tvName
    override val description: TextView = viewBinding.tvDescr
    override val expandIcon: ImageView = viewBinding.ivExpand
    override val checkBox: AppCompatCheckBox = viewBinding.ivCheckMark
    override val badge: View = viewBinding.badge

    override fun bind(task: TaskItem, showBottomDash: Boolean, expanded: Boolean) {
        super.bind(task, showBottomDash, expanded)
        // The top connector is hidden only on the first row of the list.
        viewBinding.topDash.isVisible = adapterPosition != 0
        task.section?.let { section ->
            viewBinding.tvDay.text = itemView.resources.getString(R.string.day_n, section.day + 1)
            viewBinding.tvTasks.text = if (task.isActive) {
                SpannableString(
                    itemView.resources.getString(
                        R.string.n_of_n_tasks,
                        section.completed,
                        section.tasks
                    )
                ).apply {
                    // The span covers the first cnt.length characters, which relies on the
                    // formatted string starting with the completed count; for example, completed
                    // 12 tints the first two characters.
                    val cnt = section.completed.toString()
                    setSpan(
                        ForegroundColorSpan(itemView.context.getColor(R.color.colorFastingAccent)),
                        0,
                        cnt.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            } else {
                itemView.resources.getString(R.string.n_tasks, section.tasks)
            }
            viewBinding.tvTasks.alpha = if (task.isActive) {
                1f
            } else {
                0.5f
            }
        }
    }
}
