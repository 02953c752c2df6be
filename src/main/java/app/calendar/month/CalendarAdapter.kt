/*
 * Binds each day cell of a month calendar from dayData, selectedMonth and the range kept in a
 * SelectionManager, and supplies the weekday legend binder for month headers. dayAdapter's bind
 * stores the day on its holder, then styles the cell by owner: days of other months get only a
 * dimmed number, while days of this month get fast progress, start, middle and end fast markers,
 * link lines and a selection marker. The typefaces in the companion and styleInactiveDay serve
 * both data and no-data branches. bind reads selectedMonth and dayData on every call, so a change
 * shows only on cells bound after it.
 */
package app.calendar.month

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.challenges.atEndOfMonth
import app.challenges.atStartOfMonth
import app.stats.flow.StatsViewModel
import com.brivirel.fasting.tracker.databinding.ItemCalendarDayBinding
import com.dailyburn.fasting.tracker.R
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * context is used only to format the hours text; clickListener and selectionManager are handed to
 * every DayViewHolder created below.
 */
class CalendarAdapter(
    context: Context,
    private val clickListener: (LocalDate) -> Unit,
    private val selectionManager: SelectionManager,
) {
    /**
     * Fixed when the adapter is built, so an adapter kept past midnight still treats the earlier
     * date as today.
     */
    private val today = LocalDate.now()
    /**
     * Sets the last day that may show fast data: today when this is the current month, otherwise
     * this month's last day.
     */
    var selectedMonth: YearMonth = YearMonth.now()
    /**
     * Keyed by date; a day missing from the map is drawn as inactive even when it falls before the
     * cutoff.
     */
    var dayData: Map<LocalDate, StatsViewModel.CalendarItem> = HashMap()

    val dayAdapter = object : DayBinder<DayViewHolder> {
        override fun create(view: View) = ItemCalendarDayBinding.bind(view).let {
            DayViewHolder(it, clickListener, selectionManager)
        }

        override fun bind(container: DayViewHolder, day: CalendarDay) {
            // Must come first, because DayViewHolder's click listener reads its lateinit day.
            container.day = day

            val binding = container.viewBinding
            val date = day.date
            binding.tvMonthDay.text = date.dayOfMonth.toString()
            val item = dayData[date]

            fun bindThisMonth() {
                binding.progress.visibility = View.VISIBLE
                // Set before the branches below, so today and inactive days still show their notes
                // dot unless styleInactiveDay hides it again.
                binding.dot.isVisible = item?.hasNotes == true

                when {
                    // Checked before the data branch, so today shows only its larger date with
                    // progress 0 and no fast markers, even if dayData has an entry for it.
                    date == today -> {
                        binding.tvMonthDay.isVisible = true
                        binding.tvMonthDay.textSize = 14f
                        binding.tvMonthDay.alpha = 1f

                        binding.tvFastHours.visibility = View.INVISIBLE

                        binding.progress.progress = 0
                        binding.bigFastStart.visibility = View.INVISIBLE
                        binding.bigFastLeft.visibility = View.GONE
                        binding.bigFastRight.visibility = View.GONE

                        binding.linkStart.visibility = View.INVISIBLE
                        binding.linkEnd.visibility = View.INVISIBLE

                        binding.tvFastHours.typeface = blackTypeface
                    }
                    // Days up to the cutoff use their data. Example: with selectedMonth current
                    // and today the 15th, the 14th uses dayData, the 15th took the branch above,
                    // and the 16th falls to else.
                    date <= (if (selectedMonth == YearMonth.now()) today else selectedMonth.atEndOfMonth()) -> {
                        binding.tvMonthDay.textSize = 12f
                        if (item != null) {

                            binding.tvFastHours.visibility = View.VISIBLE
                            binding.tvMonthDay.isVisible = true

                            binding.tvMonthDay.alpha = 1f
                            binding.tvFastHours.typeface = boldTypeface

                            // In SingleSelection mode DayViewHolder accepts a tap only when this
                            // progress is non-zero, so today and inactive days, both set to 0,
                            // cannot be picked.
                            binding.progress.progress = item.goalPercent
                            // The when below always matches one branch and each branch sets
                            // tvFastHours visibility again, so its choice overrides this one.
                            if (item.fastingHours > 0) {
                                binding.tvFastHours.text = context.getString(R.string.d_h, item.fastingHours)
                            } else {
                                binding.tvFastHours.visibility = View.INVISIBLE
                            }


                            when {
                                item.middle.not() && item.beginning.not() && item.ending.not() -> {
                                    binding.bigFastStart.visibility = View.INVISIBLE
                                    binding.bigFastLeft.visibility = View.GONE
                                    binding.bigFastRight.visibility = View.GONE
                                    binding.tvFastHours.isVisible = true
                                }
                                // Tested before beginning and ending, so a day flagged middle
                                // shows both side bars and hides its hours whatever the other
                                // flags say.
                                item.middle -> {
                                    binding.bigFastStart.visibility = View.INVISIBLE
                                    binding.bigFastLeft.visibility = View.VISIBLE
                                    binding.bigFastRight.visibility = View.VISIBLE
                                    binding.tvFastHours.isInvisible = true
                                }
                                // Must precede the single beginning and ending checks, which would
                                // otherwise take a day with both flags.
                                item.beginning && item.ending -> {
                                    binding.bigFastStart.visibility = View.VISIBLE
                                    binding.bigFastLeft.visibility = View.GONE
                                    binding.bigFastRight.visibility = View.VISIBLE
                                    binding.tvFastHours.isVisible = true
                                }
                                item.beginning -> {
                                    binding.bigFastStart.visibility = View.VISIBLE
                                    binding.bigFastLeft.visibility = View.INVISIBLE
                                    binding.bigFastRight.visibility = View.VISIBLE
                                    binding.tvFastHours.isVisible = true
                                }
                                item.ending -> {
                                    binding.bigFastStart.visibility = View.VISIBLE
                                    binding.bigFastLeft.visibility = View.VISIBLE
                                    binding.bigFastRight.visibility = View.INVISIBLE
                                    binding.tvFastHours.isVisible = true
                                }
                            }

                            // isEmptyLinked turns on both link lines regardless of linkStart and
                            // linkEnd.
                            binding.linkStart.visibility = if (item.linkStart || item.isEmptyLinked) {
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                            binding.linkEnd.visibility = if (item.linkEnd || item.isEmptyLinked) {
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                        } else {
                            // A day inside the cutoff with no entry in dayData.
                            styleInactiveDay(container)
                        }
                    }
                    else -> {
                        // textSize is set here because styleInactiveDay does not touch it.
                        binding.tvMonthDay.textSize = 12f
                        styleInactiveDay(container)
                    }
                }

                // Reset first so a recycled cell never keeps the marker of the date it showed
                // before.
                binding.selectionMarker.setImageResource(R.color.transparent)
                // Any state but NoSelection draws markers and fades, SingleSelection included.
                when (selectionManager.selection) {
                    is SelectionState.NoSelection -> {
                        binding.linkFadeStart.visibility = View.GONE
                        binding.linkFadeEnd.visibility = View.GONE
                    }
                    else -> {
                        val start = selectionManager.rangeStart
                        val end = selectionManager.rangeEnd
                        when {
                            // Comes before the start check so a lone start gets the single-day
                            // drawable rather than the start one.
                            start == date && end == null -> {
                                binding.selectionMarker.setImageResource(R.drawable.calendar_bg_single_selection)
                            }
                            // When start equals end, this branch wins, so the end branch and its
                            // position measuring are not reached for a one-day range.
                            date == start -> {
                                binding.selectionMarker.setImageResource(R.drawable.calendar_bg_start_selection)
                            }
                            // Strictly between the ends; the ends themselves take their own
                            // drawables.
                            start != null && end != null && date > start && date < end -> {
                                binding.selectionMarker.setImageResource(R.drawable.calendar_bg_in_range_selection)
                            }
                            date == end -> {
                                // Published once: only in RangeSelection and only while the
                                // LiveData still holds null, so the first end cell bound supplies
                                // the value.
                                if (selectionManager.selection is SelectionState.RangeSelection && selectionManager.selectionRangeBottomPosition.value == null) {
                                    // Writes the cell's on-screen rectangle into the shared bounds
                                    // Rect. Example: top 300 and bottom 420 give 420 - 120 / 3 =
                                    // 380.
                                    container.view.getGlobalVisibleRect(selectionManager.bounds)
                                    // a third of the cell's height above its bottom edge
                                    val bottom = selectionManager.bounds.bottom - (selectionManager.bounds.bottom - selectionManager.bounds.top) / 3
                                    // A result of 0 or less is not published, leaving the value
                                    // null so a later bind can try again.
                                    if (bottom > 0) {
                                        selectionManager.selectionRangeBottomPosition.value = bottom
                                    }
                                }
                                binding.selectionMarker.setImageResource(R.drawable.calendar_bg_end_selection)
                            }
                            else -> {
                                binding.selectionMarker.setImageResource(R.color.transparent)
                            }
                        }

                        // Edges of the month holding this date, not of selectedMonth.
                        val monthStart = date.atStartOfMonth()
                        val monthEnd = date.atEndOfMonth()
                        // Fades show a range crossing a month edge. They are drawn only on this
                        // month's first or last day: the start fade when the range does not start
                        // on the first day, the end fade when it does not end on the last.
                        if (start != null && end != null && date in start..end) {
                            // Example: range Jan 20 to Feb 10. Feb 1 is in range and its month's
                            // first day while the start is not, so the start fade shows; Jan 31
                            // shows the end fade.
                            binding.linkFadeStart.visibility = if (date == monthStart && start != monthStart) View.VISIBLE else View.GONE
                            binding.linkFadeEnd.visibility = if (date == monthEnd && end != monthEnd) View.VISIBLE else View.GONE
                        } else {
                            binding.linkFadeStart.visibility = View.GONE
                            binding.linkFadeEnd.visibility = View.GONE
                        }
                    }
                }
            }

            // Resets the marker, fades, progress and fast markers that bindThisMonth may have set
            // on a recycled cell, leaving only a dimmed day number.
            fun styleOtherMonth() {
                binding.tvFastHours.visibility = View.INVISIBLE
                binding.tvMonthDay.isVisible = true
                binding.tvMonthDay.alpha = 0.2f
                binding.tvMonthDay.textSize = 12f
                binding.selectionMarker.setImageResource(R.color.transparent)
                binding.linkFadeStart.visibility = View.GONE
                binding.linkFadeEnd.visibility = View.GONE

                binding.progress.visibility = View.INVISIBLE
                binding.dot.visibility = View.INVISIBLE
                binding.bigFastStart.visibility = View.INVISIBLE
                binding.bigFastLeft.visibility = View.GONE
                binding.bigFastRight.visibility = View.GONE
                binding.linkStart.visibility = View.INVISIBLE
                binding.linkEnd.visibility = View.INVISIBLE
            }

            // Only days owned by the shown month receive data and selection styling.
            when (day.owner) {
                DayOwner.THIS_MONTH -> {
                    bindThisMonth()
                }
                else -> {
                    styleOtherMonth()
                }
            }
        }
    }

    /**
     * Leaves textSize, the selection marker and the fades alone: callers set textSize, and
     * bindThisMonth sets the marker and fades after calling this.
     */
    private fun styleInactiveDay(container: DayViewHolder) {
        val binding = container.viewBinding
        binding.progress.progress = 0
        binding.tvFastHours.visibility = View.INVISIBLE

        binding.tvMonthDay.isVisible = true
        binding.tvMonthDay.alpha = 0.2f

        binding.dot.visibility = View.INVISIBLE
        binding.bigFastStart.visibility = View.INVISIBLE
        binding.bigFastLeft.visibility = View.GONE
        binding.bigFastRight.visibility = View.GONE
        binding.linkStart.visibility = View.INVISIBLE
        binding.linkEnd.visibility = View.INVISIBLE

        binding.tvFastHours.typeface = boldTypeface
    }

    /**
     * One binder instance serves every month header.
     */
    val weekAdapter: MonthHeaderFooterBinder<WeekLegendHolder> = WeekLegendBinder()

    companion object {
        // Created once and shared by all cells: bold for hours text on data and inactive days,
        // black set on today's cell.
        val boldTypeface = Typeface.create("sans-serif", Typeface.BOLD)
        val blackTypeface = Typeface.create("sans-serif-black", Typeface.NORMAL)
    }
}
