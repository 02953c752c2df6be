/*
 * Holds a plain task row. It inflates the task list item layout without attaching it to the parent
 * and hands its views to the shared TaskViewHolder logic, which does all binding and click
 * handling.
 */
package e.b.a.a.c.program.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.brivirel.fasting.tracker.databinding.ProgramTaskListItemBinding

class TaskItemViewHolder(
    parent: ViewGroup,
    expand: (Int) -> Unit,
    onCheckedChange: (Int, Boolean) -> Unit
) : TaskViewHolder<ProgramTaskListItemBinding>(
    ProgramTaskListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    expand,
    onCheckedChange
) {
    /**
     * Each view is read from the binding once, when the holder is created, so every bind reuses
     * these references.
     */
    override val topDash: View = viewBinding.topDash
    override val bottomDash: View = viewBinding.bottomDash
    override val icon: ImageView = viewBinding.ivIcon
    override val title: TextView = viewBinding.tvName
    override val description: TextView = viewBinding.tvDescr
    override val expandIcon: ImageView = viewBinding.ivExpand
    override val checkBox: AppCompatCheckBox = viewBinding.ivCheckMark
    override val badge: View = viewBinding.badge
}
