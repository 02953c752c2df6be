/*
 * Holder for a weekday label in the mood grid; StatsMoodAdapter fills its text with the shared
 * formatter.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.StatsMoodWeekItemBinding
import org.threeten.bp.format.DateTimeFormatter

class WeekDayViewHolder(parent: ViewGroup) :
    BindingViewHolder<StatsMoodWeekItemBinding>(
        StatsMoodWeekItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {
    companion object {
        /**
         * Built once and shared by all holders; "EE" gives the short weekday name, such as "Mon"
         * in an English locale, using the locale in effect when it was created.
         */
        val dayFormatter = DateTimeFormatter.ofPattern("EE")
    }
}
