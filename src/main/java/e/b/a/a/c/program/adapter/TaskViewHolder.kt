/*
 * Provides the binding shared by task and section rows. Subclasses supply the views, and bind
 * fills the icon, title, description, connector dashes, expand arrow, checkbox and badge from a
 * TaskItem. Clicks and checkbox changes go upward by adapter position through the two callbacks.
 * The holder remembers whether it was bound expanded, so a second tap collapses the row.
 */
package e.b.a.a.c.program.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.challenges.performHapticFeedback
import app.ui.util.BindingViewHolder
import com.dailyburn.fasting.tracker.R

abstract class TaskViewHolder<VB : ViewBinding>(
    viewBinding: VB,
    private val expand: (Int) -> Unit,
    private val onCheckedChange: (Int, Boolean) -> Unit
) : BindingViewHolder<VB>(viewBinding) {

    private var expanded = false

    init {
        itemView.setOnClickListener {
            // Passing -1 for an already expanded row asks the adapter to collapse it.
            expand(if (expanded) -1 else adapterPosition)
        }
    }

    private val checkListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onCheckedChange(adapterPosition, isChecked)
        buttonView.performHapticFeedback()
    }

    open fun bind(task: TaskItem, showBottomDash: Boolean, expanded: Boolean) {
        // The listener is detached before isChecked is set, so rebinding a recycled holder does
        // not report a change as if the user had tapped; it is reattached once the state is set.
        checkBox.setOnCheckedChangeListener(null)
        this.expanded = expanded
        icon.setImageResource(task.challenge.challengeData.iconRes)
        title.setText(task.challenge.nameResId)
        description.setText(task.challenge.descriptionResId)
        bottomDash.isVisible = showBottomDash
        bottomDash.setBackgroundResource(
            if (task.isActive && task.linkBottom) {
                R.color.colorFastingAccent
            } else {
                R.drawable.program_dashed_line
            }
        )
        // Each dash is solid accent only when the task is active and linked on that side,
        // otherwise dashed; this top test is the negated form of the bottom one.
        topDash.setBackgroundResource(
            if (!task.isActive || !task.linkTop) {
                R.drawable.program_dashed_line
            } else {
                R.color.colorFastingAccent
            }
        )
        description.isGone = !expanded
        expandIcon.setImageResource(
            if (expanded) {
                R.drawable.ic_arrow_up_circle
            } else {
                R.drawable.ic_what
            }
        )
        icon.imageTintList = ColorStateList.valueOf(itemView.context.getColor(task.challenge.challengeData.activeColor))
        checkBox.isEnabled = task.isActive
        if (task.isActive) {
            // An active task shows as done when its challenge has any entities; inactive tasks are
            // shown unchecked and disabled.
            checkBox.isChecked = task.challenge.entities.isNotEmpty()
        } else {
            checkBox.isChecked = false
        }
        checkBox.setOnCheckedChangeListener(checkListener)
        badge.setBackgroundResource(
            if (checkBox.isEnabled && checkBox.isChecked) {
                R.drawable.weight_light_grey_stroke_corner_20dp
            } else {
                R.drawable.weight_light_grey_solid_corner_20dp
            }
        )
    }


    abstract val topDash: View
    abstract val bottomDash: View
    abstract val icon: ImageView
    abstract val title: TextView
    abstract val description: TextView
    abstract val expandIcon: ImageView
    abstract val checkBox: AppCompatCheckBox
    abstract val badge: View
}
