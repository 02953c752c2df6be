package app.calendar.month

import android.view.View
import androidx.core.view.children
import app.date.range.DateHelper
import e.q.a.b.b
import e.q.a.c.g
import java.util.Locale
import org.threeten.bp.format.TextStyle
import z.d0.s_2

class WeekLegendBinder : g<WeekLegendHolder> {
    override fun a(view: View) = WeekLegendHolder(view)

    override fun b(container: WeekLegendHolder, month: b) {
        // The tag marks the legend as filled, so labels are written once per container and later
        // binds keep them.
        if (container.legendContainer.tag == null) {
            container.legendContainer.tag = month.a
            // Children take weekday names by position, so child order must match
            // DateHelper().weeks.
            container.legendContainer.children.map(LegendViewMapper).forEachIndexed { index, view ->
                view.text = s_2.j(
                    DateHelper().weeks[index].getDisplayName(
                        TextStyle.SHORT,
                        Locale.getDefault()
                    )
                )
            }
        }
    }
}
