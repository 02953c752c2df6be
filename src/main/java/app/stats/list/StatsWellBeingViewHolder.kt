/*
 * Holds a StatsListItem.DayList well-being row whose statuses appear as centered chips; the arrows
 * shift the shown date by one week and report it with the holder's itemId through onDateChanged.
 */
package app.stats.list

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.StatsWellBeingListItemBinding
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.LocalDate

class StatsWellBeingViewHolder(
    parent: ViewGroup,
    onDateChanged: (Int, LocalDate) -> Unit,
    onCallNotes: () -> Unit,
    val onViewed: (Int)->Unit
) : DatedStatsViewHolder<StatsListItem.DayList, StatsWellBeingListItemBinding>(
    StatsWellBeingListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    onDateChanged,
    onCallNotes
) {
    val itemSpacing: Int = viewBinding.root.resources.getDimensionPixelOffset(R.dimen.item_space)
    /**
     * The same pixel gap is used horizontally and vertically between chips.
     */
    val spaceDecoration = com.beloo.widget.chipslayoutmanager.SpacingItemDecoration(itemSpacing, itemSpacing)
    /**
     * Non-scrolling horizontal chip layout with at most three chips per row, each vertically
     * centered; the row strategy also applies to the last row.
     */
    val chipsLayoutManager: ChipsLayoutManager =
        with(ChipsLayoutManager.newBuilder(viewBinding.root.context)) {
            setChildGravity(Gravity.CENTER_VERTICAL)
            setScrollingEnabled(false)
            setOrientation(ChipsLayoutManager.HORIZONTAL)
            setGravityResolver(CenterGravityResolver)
            setMaxViewsInRow(3)
            setRowStrategy(6).withLastRow(true).build()
        }
    val chipsAdapter = NoteStatusAdapter()

    var expanded: Boolean = false

    // Centers every chip regardless of its position
    private object CenterGravityResolver: com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver{
        override fun getItemGravity(position: Int): Int {
            return Gravity.CENTER
        }
    }

    init {
        with(viewBinding){
            // currentDate comes from the parent holder; a left tap asks for the date one week
            // earlier, a right tap one week later, both keyed by itemId.
            arrows.setLeftArrowClickListener {
                onDateChanged(itemId, currentDate.minusWeeks(1))
            }
            arrows.setRightArrowClickListener {
                onDateChanged(itemId, currentDate.plusWeeks(1))
            }
            rvStatuses.addItemDecoration(spaceDecoration)
            rvStatuses.layoutManager = chipsLayoutManager
            rvStatuses.adapter = chipsAdapter
        }
    }
}
