/*
 * Keeps a fixed duration while the start time is edited. Each picker change sets the start to the
 * new time on startDate and moves the end by `durationHours`. It then refreshes the editor's
 * labels.
 */
package app.stats.flow

import android.text.format.DateUtils
import android.widget.TimePicker
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class StartTimeChangedListener(
    private val timeEditor: AddWindowView,
    private val startDate: LocalDate
) : TimePicker.OnTimeChangedListener {

    override fun onTimeChanged(timePicker: TimePicker, newHour: Int, newMinutes: Int) {
        val localDateTime = LocalTime.of(newHour, newMinutes)
        timeEditor.startDateTime = LocalDateTime.of(
            startDate, localDateTime
        )

        // Example: durationHours 16.5 gives 59400 seconds, so a 20:00 start ends at 12:30 the next
        // day.
        val seconds: Float = timeEditor.durationHours * 3600
        timeEditor.endDateTime = timeEditor.startDateTime.plusSeconds(seconds.toLong())

        timeEditor.updateLabels()
    }
}
