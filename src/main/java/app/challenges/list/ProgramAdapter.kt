/*
 * Lists BaseProgram items and fills each row's name, description and icon. It then hands the row
 * to one of three binders for the time label: done wins over in progress, and anything else shows
 * the 7-day label. Clicks reach onClick through a ProgramItemClickHandler that each view holder
 * receives when it is created.
 */
package app.challenges.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.program.preset.BaseProgram
import com.dailyburn.fasting.tracker.R

class ProgramAdapter(val onClick: (view: View, BaseProgram) -> Unit) :
    ListAdapter<BaseProgram, ProgramViewHolder>(ProgramDiffCallback()) {

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        val item = getItem(position)

        holder.binding.tvName.setText(item.nameResId)
        holder.binding.tvDescr.setText(item.descriptionResId)
        holder.binding.ivIcon.setImageResource(item.pictureResId)

        holder.binding.btnJoin.apply {
            isEnabled = !item.isInProgress
            // isSelected is the button's own selected state, not a property of the item.
            setText(if (isSelected) R.string.learn_more else R.string.view_challenge)
        }

        if (item.isDone) {
            CompletedStateBinder(holder).invoke()
        } else if (item.isInProgress) {
            InProgressStateBinder(holder, item).invoke()
        } else {
            NDayStateBinder(holder, item).invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        return ProgramViewHolder(parent, ProgramItemClickHandler(this))
    }
}
