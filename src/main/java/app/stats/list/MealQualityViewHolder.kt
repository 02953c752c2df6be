/*
 * Holder for the meal-quality stats row, whose arrows page by week. It inflates its own binding
 * and wires the arrow clicks to the inherited onDateChanged, passing the current itemId and the
 * shifted date. The three meal colors are resolved from resources only on first access.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.StatsMealQualityListItemBinding
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.LocalDate

class MealQualityViewHolder(parent: ViewGroup,
                            onDateChanged: (Int, LocalDate) -> Unit,
                            onCallNotes: () -> Unit,
                            val onViewed: (Int) -> Unit) :
    DatedStatsViewHolder<StatsListItem.MealQualityItem, StatsMealQualityListItemBinding>(
        StatsMealQualityListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onDateChanged,
        onCallNotes
    ) {
    /**
     * Clicks read itemId and currentDate when they fire, not at construction, so each press uses
     * the values from the latest bind; for example, a shown date of 2024-03-10 sends 2024-03-03 on
     * the left arrow and 2024-03-17 on the right.
     */
    init {
        viewBinding.arrows.setLeftArrowClickListener {
            onDateChanged(itemId, currentDate.minusWeeks(1))
        }
        viewBinding.arrows.setRightArrowClickListener {
            onDateChanged(itemId, currentDate.plusWeeks(1))
        }
    }

    var isHighlighted = false

    /**
     * A Lazy object rather than a delegate, so callers read .value; the color is looked up once
     * per holder and then cached.
     */
    val healthyColor = lazy {
        viewBinding.root.context.getColor(R.color.stats_meal_healthy)
    }

    val mixedColor = lazy {
        viewBinding.root.context.getColor(R.color.stats_meal_mixed)
    }
    val unhealthyColor = lazy {
        viewBinding.root.context.getColor(R.color.stats_meal_unhealthy)
    }

}
