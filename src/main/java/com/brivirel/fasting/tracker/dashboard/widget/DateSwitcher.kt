/*
 * Shows a date label between previous and next buttons that step it one day at a time through a
 * LocalDateRange. Setting currentLocalDate reformats the label and disables each button when the
 * date equals that end of the range. The click listeners check the same bounds before moving and
 * give haptic feedback. configure must run before any date is assigned, because the setter reads
 * the lateinit range.
 */
package com.brivirel.fasting.tracker.dashboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.date.range.LocalDateRange
import app.challenges.performHapticFeedback
import com.brivirel.fasting.tracker.databinding.DateSwitcherBinding
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import androidx.appcompat.widget.LinearLayoutCompat

class DateSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * Abbreviated month, two-digit day and year.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM dd, uuuu")

    lateinit var dateProgression: LocalDateRange

    private val viewBinding: DateSwitcherBinding by lazy(LazyThreadSafetyMode.NONE) {
        DateSwitcherBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The initializer writes the field directly without running the setter, so the label stays
     * empty until configure or a later assignment.
     */
    var currentLocalDate: LocalDate = LocalDate.now()
        set(value) {
            field = value
            viewBinding.prevIcon.isEnabled = value != dateProgression.start
            viewBinding.nextIcon.isEnabled = value != dateProgression.endInclusive
            viewBinding.date.text = value.format(dateFormatter)
        }

    /**
     * Sets the range first, as the date's setter reads it.
     */
    fun configure(dateProgression: LocalDateRange, initialDate: LocalDate) {
        this.dateProgression = dateProgression
        currentLocalDate = initialDate
    }

    init {
        viewBinding.prevIcon.isHapticFeedbackEnabled = true
        viewBinding.nextIcon.isHapticFeedbackEnabled = true

        viewBinding.prevIcon.setOnClickListener {
            // Moves only while not at the range start; the setter then re-enables or disables both
            // buttons.
            if (currentLocalDate != dateProgression.start) {
                currentLocalDate = currentLocalDate.minusDays(1)
                it.performHapticFeedback()
            }
        }
        viewBinding.nextIcon.setOnClickListener {
            if (currentLocalDate != dateProgression.endInclusive) {
                currentLocalDate = currentLocalDate.plusDays(1)
                it.performHapticFeedback()
            }
        }
    }
}
