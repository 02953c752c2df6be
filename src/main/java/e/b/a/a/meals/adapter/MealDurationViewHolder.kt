/*
 * Row holder for a meal phase that also shows a time window. It reuses the shared binding from
 * MealItemViewHolder, then writes the phase's start and end times into tvDay.
 */
package e.b.a.a.meals.adapter

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.di.factory.PhaseInfo
import com.brivirel.fasting.tracker.databinding.MealDurationListItemBinding
import org.threeten.bp.format.DateTimeFormatter

class MealDurationViewHolder(
    parent: ViewGroup
) : MealItemViewHolder<MealDurationListItemBinding>(
    MealDurationListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    val topDash: View = viewBinding.topDash
    val bottomDash: View = viewBinding.bottomDash
    val checkMark: ImageView = viewBinding.checkMark
    val badge: View = viewBinding.badge
    val badgeType: TextView = viewBinding.tvBadgeType
    val name: TextView = viewBinding.tvName

    override fun bind(item: PhaseInfo, isLast: Boolean) {
        super.bind(item, isLast)
        // The adapter picks this holder only for phases that have a mealDuration, so the null
        // branch leaves tvDay untouched.
        item.mealDuration?.let { mealDuration ->
            val formatter = if (DateFormat.is24HourFormat(itemView.context)) {
                DATE_FORMAT_24H
            } else {
                DATE_FORMAT_12H
            }
            viewBinding.tvDay.text =
                "${mealDuration.startTime.format(formatter)} - ${mealDuration.endTime.format(formatter)}"
        }
    }

    override fun getTopDashView() = topDash

    override fun getBottomDashView() = bottomDash

    override fun getCheckMarkView() = checkMark

    override fun getBadgeView() = badge

    override fun getBadgeTypeView() = badgeType

    override fun getNameView() = name

    companion object {
        /**
         * Both patterns are built once and reused by every bind of every holder.
         */
        private val DATE_FORMAT_12H = DateTimeFormatter.ofPattern("hh:mm a")
        private val DATE_FORMAT_24H = DateTimeFormatter.ofPattern("HH:mm")
    }
}
