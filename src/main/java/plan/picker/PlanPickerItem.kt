/*
 * Models the picker's rows as a sealed set. Headers and plans carry a display title, and a plan's
 * title comes from its resource when the item is built. The cancel row keeps the default title.
 */
package plan.picker

import android.content.Context
import com.brivirel.fasting.data.model.FastingPlan

sealed class PlanPickerItem(
    val title: String = ""
) {
    class HeaderItem(title: String) : PlanPickerItem(title)

    open class PlanItem(context: Context, val plan: FastingPlan) :
        PlanPickerItem(context.getString(plan.titleResId))

    object CancelItem : PlanPickerItem()
}
