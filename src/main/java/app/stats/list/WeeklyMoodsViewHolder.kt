/*
 * Shows one week of moods in a nested list with dashed dividers, and its arrows report the
 * neighbouring week through onDateChanged rather than moving the date here.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.brivirel.fasting.tracker.databinding.StatsWeeklyMoodsListItemBinding
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.LocalDate

class WeeklyMoodsViewHolder(
    parent: ViewGroup,
    onDateChanged: (itemId: Int, currentDate: LocalDate) -> Unit,
    onCallNotes: () -> Unit,
    val onViewed: (itemId: Int) -> Unit
) :
    DatedStatsViewHolder<StatsListItem.WeeklyMoods, StatsWeeklyMoodsListItemBinding>(
        StatsWeeklyMoodsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onDateChanged,
        onCallNotes
    ) {

    var isNotesEnabled: Boolean = false
    /**
     * Created once per holder and attached in init, so the same adapter instance serves every item
     * this holder binds.
     */
    val moodsAdapter = StatsMoodAdapter()

    init {
        // currentDate and itemId are read at click time, so the step is seven days from whatever
        // date is bound then.
        viewBinding.arrows.setLeftArrowClickListener {
            onDateChanged(itemId, currentDate.minusWeeks(1))
        }

        viewBinding.arrows.setRightArrowClickListener {
            onDateChanged(itemId, currentDate.plusWeeks(1))
        }

        viewBinding.rvMoods.adapter = moodsAdapter

        // The divider is added once in init; adding it on each bind would stack dividers. The
        // drawable must exist, or the !! throws.
        viewBinding.rvMoods.addItemDecoration(
            DividerItemDecoration(viewBinding.root.context, DividerItemDecoration.HORIZONTAL).apply {
                setDrawable(
                    ContextCompat.getDrawable(
                        viewBinding.root.context,
                        R.drawable.mood_notes_stats_dashed_line
                    )!!
                )
            }
        )
    }
}
