/*
 * Fills the day label of a recent-fast row with a short month-and-day date, or with a from-to
 * range when the window is long.
 */
package com.brivirel.fasting.tracker.dashboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.tracker.databinding.ItemRecentBinding
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class RecentFastingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Gives an abbreviated month and a day without a leading zero, using the default locale.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("MMM d")

    /**
     * Inflated into this layout on first access.
     */
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ItemRecentBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * A null date leaves the label's current text unchanged.
     */
    fun setUpDate(startDateTime: LocalDateTime?) {
        startDateTime?.also {
            viewBinding.day.text = it.format(dateFormatter)
        }
    }

    fun setUpDate(windowEntity: WindowEntity?) {
        windowEntity?.also {
            // HOURS.between counts whole hours and drops the remainder, so only spans of 25 hours
            // or more show a range. A 36-hour window shows both dates, while 24 hours 59 minutes
            // counts as 24 and shows only the start date.
            if (ChronoUnit.HOURS.between(it.startTime, it.endTime) > 24) {
                val from = it.startTime.format(dateFormatter)
                val to = it.endTime.format(dateFormatter)
                viewBinding.day.text = context.resources.getString(R.string.from_to_date_range, from, to)
            } else {
                setUpDate(it.startTime)
            }
        }
    }
}
