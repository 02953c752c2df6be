/*
 * Holds one checkbox row and a listener that the adapter attaches after binding. On each toggle,
 * the listener passes the row's adapter position and the new state to onClick, then plays haptic
 * feedback.
 */
package app.challenge.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import app.challenges.performHapticFeedback
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.TaskListItemBinding

class TaskViewHolder(
    parent: ViewGroup,
    onClick: (Int, Boolean) -> Unit
) : BindingViewHolder<TaskListItemBinding>(
    TaskListItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {
    val checkListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            onClick(adapterPosition, isChecked)
            button.performHapticFeedback()
        }

    }
}
