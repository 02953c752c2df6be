/*
 * A vertical view that shows a date switcher, a title and a time picker for editing one end of a
 * window. Call configure first to fill in the window's range and time. getDate then joins the
 * chosen day and hour:minute into a LocalDateTime.
 */
package app.di.dashboard

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import app.challenges.setTimePickerTime
import app.date.range.LocalDateRange
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.databinding.WindowStartEndDatePickerBinding
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import androidx.appcompat.widget.LinearLayoutCompat

class WindowStartEndDatePicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * The init block and property initializers run in declaration order, so the layout is inflated
     * before bind below looks up its children.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.window_start_end_date_picker, this)
    }

    private val binding = WindowStartEndDatePickerBinding.bind(this)

    fun configure(dateProgression: LocalDateRange, isStartEdit: Boolean, initialTime: LocalTime, windowType: WindowType) {
        // A start edit opens on the range's last day, and an end edit opens on its first day.
        val initialDate = if (isStartEdit) dateProgression.endInclusive else dateProgression.start
        binding.dateSwitcher.configure(dateProgression, initialDate)
        binding.tvTitle.text =
            if (windowType == WindowType.FASTING) {
                resources.getString(if (isStartEdit) R.string.edit_the_time_started else R.string.edit_the_time_ended)
            } else {
                // For an eating window, editing the end uses the same title string as a fasting
                // window.
                resources.getString(if (isStartEdit) R.string.edit_the_time_eating_started else R.string.edit_the_time_ended)
            }
        binding.timePicker.setTimePickerTime(initialTime.hour, initialTime.minute)
        // The picker uses 24-hour mode when the device's time format setting is 24-hour.
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
    }

    /**
     * Seconds and nanoseconds are always zero, because the picker only offers hour and minute.
     */
    fun getDate() = LocalDateTime.of(
        /*date = */ binding.dateSwitcher.currentLocalDate,
        /*time = */ LocalTime.of(binding.timePicker.hour, binding.timePicker.minute, 0, 0)
    )

    fun getViewBinding(): WindowStartEndDatePickerBinding = binding
}
