/*
 * Binds one challenge day cell: link bars on each side, a day number, a status image and a weekday
 * label. The adapter supplies the selected date and whether the neighbouring days are completed. A
 * tap sends the cell's adapter position to the callback.
 */
package app.challenge.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.date.range.DateHelper
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.ItemCalendarDayChallengeBinding
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import java.util.Locale

internal class DayViewHolder(parent: ViewGroup, private val onDayClicked: (Int) -> Unit) :
    BindingViewHolder<ItemCalendarDayChallengeBinding>(
        ItemCalendarDayChallengeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {
    init {
        // The position is -1 while the holder is not bound to an item, and such taps are dropped.
        itemView.setOnClickListener { adapterPosition.takeIf { it >= 0 }?.let(onDayClicked) }
    }

    fun bindDay(day: DayItem, selectedDay: LocalDate, withPrev: Boolean, withNext: Boolean) {
        // INVISIBLE keeps the link's space, so cells stay aligned.
        viewBinding.linkStart.visibility = if (day.hideLeftLink) View.INVISIBLE else View.VISIBLE
        viewBinding.linkEnd.visibility = if (!day.hideRightLink) View.VISIBLE else View.INVISIBLE
        // A link is drawn at full accent only when both this day and its neighbour are completed;
        // otherwise the 50 variant is used.
        viewBinding.linkStart.setBackgroundResource(
            if (day.completed && withPrev) R.color.colorFastingAccent
            else R.color.colorFastingAccent50
        )
        viewBinding.linkEnd.setBackgroundResource(
            if (day.completed && withNext) R.color.colorFastingAccent
            else R.color.colorFastingAccent50
        )
        // Shows the position in the timeline, so the first day reads 1 whatever its date.
        viewBinding.monthDay.text = (adapterPosition + 1).toString()
        viewBinding.progress.setImageResource(
            when {
                // Completed takes precedence, then today, and every other day is shown as
                // uncompleted.
                day.completed -> R.drawable.challenge_timeline_completed
                !day.completed && day.date == DateHelper.today() -> R.drawable.challenge_timeline_today
                else -> R.drawable.challenge_timeline_uncompleted
            }
        )
        // The enabled state marks the selected day on both labels.
        viewBinding.weekDay.isEnabled = day.date == selectedDay
        viewBinding.monthDay.isEnabled = viewBinding.weekDay.isEnabled
        // Today gets a fixed label instead of the short weekday name, such as Mon in an English
        // locale.
        val dayOfWeek = if (day.date == DateHelper.today()) {
            itemView.resources.getString(R.string.timeline_today)
        } else {
            day.date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }
        viewBinding.weekDay.text = dayOfWeek
    }
}
