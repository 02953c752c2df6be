/*
 * Casts legend child views to TextView for setting weekday labels.
 */
package app.calendar.month

import android.view.View
import android.widget.TextView

object LegendViewMapper : Function1<View, TextView> {
    override fun invoke(view: View): TextView = view as TextView
}
