/*
 * Base holder for stats rows that page by date, carrying the date and notes callbacks plus the
 * row's id and shown date.
 */
package app.stats.list

import androidx.viewbinding.ViewBinding
import org.threeten.bp.LocalDate

abstract class DatedStatsViewHolder<D: StatsListItem, T: ViewBinding>(viewBinding: T,
                                                             val onDateChanged: (Int, LocalDate) -> Unit,
                                                             val onCallNotes: () -> Unit) : BaseStatsViewHolder<D, T>(viewBinding) {
    var itemId: Int = 0
    /**
     * Must be assigned during binding before any arrow click reads it, or access throws.
     */
    lateinit var currentDate: LocalDate
}
