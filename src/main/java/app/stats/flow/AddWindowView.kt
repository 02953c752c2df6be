/*
 * A custom layout for choosing a time window that starts on a given day and lasts a number of
 * hours, shown as a start label and an end label. setStartDate has to run first. It resets the
 * start to 20:00 on that day, works out the end from durationHours, fills in the labels and the
 * time picker, and then attaches a StartTimeChangedListener and a DurationChangeListener. After
 * that, those listeners share the public startDateTime, endDateTime and durationHours fields with
 * this view and call updateLabels.
 */
package app.stats.flow

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.challenges.setTimePickerTime
import app.date.range.DateHelper
import com.brivirel.fasting.tracker.databinding.AddWindowViewBinding
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AddWindowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated into this layout on first access, which the init block triggers; the
     * NONE mode does no locking, so it is only sound when accessed from one thread.
     */
    val viewBinding: AddWindowViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        AddWindowViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    var startDateTime: LocalDateTime = DateHelper.nowWithoutNanos()
    var endDateTime: LocalDateTime = DateHelper.nowWithoutNanos()
    /**
     * The default window length; 8 hours becomes 28800 seconds when the end is computed.
     */
    var durationHours: Float = 8f

    private val sdf12 by lazy { SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault()) }
    private val sdf24 by lazy { SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault()) }
    private val sdfM by lazy { SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.getDefault()) }
    /**
     * Picks the 12-hour or 24-hour pattern once, on first use, from the device setting at that
     * moment.
     */
    private val sdfInfo by lazy { if (DateFormat.is24HourFormat(context)) sdf24 else sdf12 }

    init {
        viewBinding.timePickerSt.setIs24HourView(DateFormat.is24HourFormat(context))
    }

    // starts the window at 20:00 of the given day and ends it after the current duration
    private fun setDefaultValues(startDate: LocalDate) {
        startDateTime = LocalDateTime.of(startDate, LocalTime.of(20, 0))
        viewBinding.tvMessage.text = sdfM.format(Date(DateHelper.dateTimeToMillis(startDateTime)))
        viewBinding.durationPicker.applyHours(durationHours)
        // Fractional hours are converted to whole seconds, dropping any fraction; 8 h gives 28800
        // s, so a 20:00 start ends at 04:00 the next day.
        endDateTime = startDateTime.plusSeconds((durationHours * 3600).toLong())
    }

    fun updateLabels() {
        viewBinding.tvFrom.text = sdfInfo.format(Date(DateHelper.dateTimeToMillis(startDateTime)))
        viewBinding.tvTill.text = sdfInfo.format(Date(DateHelper.dateTimeToMillis(endDateTime)))
    }

    fun setStartDate(startDate: LocalDate) {
        setDefaultValues(startDate)
        updateLabels()
        // The picker is set to the computed start before either listener is attached.
        viewBinding.timePickerSt.setTimePickerTime(
            startDateTime.hour,
            startDateTime.minute
        )
        viewBinding.timePickerSt.setTimeChangeListener(
            StartTimeChangedListener(this, startDate))
        viewBinding.durationPicker
            .hourChangeListener = DurationChangeListener(this)
    }
}
