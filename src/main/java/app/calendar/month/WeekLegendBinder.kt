/*
 * Fills each month header's legend with short weekday names in the default locale. Each child's
 * index picks the day from DateHelper().weeks.
 */
package app.calendar.month

import android.view.View
import androidx.core.view.children
import app.date.range.DateHelper
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import java.util.Locale
import org.threeten.bp.format.TextStyle

class WeekLegendBinder : MonthHeaderFooterBinder<WeekLegendHolder> {
    override fun create(view: View) = WeekLegendHolder(view)

    override fun bind(container: WeekLegendHolder, month: CalendarMonth) {
        // The tag marks the legend as filled, so a recycled header keeps its labels and skips
        // rebuilding them.
        if (container.legendContainer.tag == null) {
            container.legendContainer.tag = month.yearMonth
            container.legendContainer.children.map(LegendViewMapper).forEachIndexed { index, view ->
                view.text = DateHelper().weeks[index].getDisplayName(
                    TextStyle.SHORT,
                    Locale.getDefault()
                ).capitalize()
            }
        }
    }
}
