/*
 * Invoked with a vertical offset, it places the weekly digest popup that far below the top of the
 * calendar view. If the calendar view is null, it measures from the stats list instead. The
 * instance also carries the fragment and selection state that DigestResultHandler reads back
 * through `outer`.
 */
package app.stats.flow

import android.graphics.Rect
import android.view.ViewGroup
import com.brivirel.fasting.tracker.stats.StatsFragment
import com.dailyburn.fasting.tracker.R
import com.kizitonwose.calendarview.CalendarView
import e.b.a.a.f.digest.WeeklyDigestView
import app.calendar.month.SelectionState

class PopupPositionLambda(
    val fragment: StatsFragment,
    private val calendarView: CalendarView?,
    val delegate: SelectionState
) : (Int) -> Unit {

    override fun invoke(pos: Int) {
        val listRect = Rect()
        (calendarView ?: fragment.viewBinding.rvStats).getGlobalVisibleRect(listRect)
        val global = listRect.top
        // Converts the list-relative offset into window coordinates.
        var popupPos = global + pos
        val popupMaxHeight =
            fragment.resources.getDimensionPixelSize(R.dimen.weekly_digest_height)
        val parent = fragment.requireView()
        // If the popup would pass the parent's bottom, it opens one popup-height higher and the
        // list scrolls by that height. Example: with top 300, pos 500 and height 400, the bottom
        // edge is 1200, past a parent bottom of 1000, so the popup opens at 400.
        if (popupPos + popupMaxHeight > parent.bottom) {
            popupPos -= popupMaxHeight
            fragment.viewBinding.rvStats.scrollBy(0, popupMaxHeight)
        }
        val digest = WeeklyDigestView.create(
            fragment.requireView(), fragment.calendarSelection.selectedDates()!!,
            DigestResultHandler(this)
        )
        val params = digest.viewBinding.popupContent.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin pushes the popup content down to the computed position.
        params.setMargins(0, popupPos, 0, 0)
        digest.viewBinding.popupContent.layoutParams = params
    }


}
