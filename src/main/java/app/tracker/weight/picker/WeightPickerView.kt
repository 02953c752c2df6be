/*
 * A weight-entry panel where the user picks a weight on two wheels (whole units and one tenth), in
 * kilograms or pounds, plus a date when editing. Callers prepare it with showWeight or
 * bindEditLog, which set the unit and the wheel range. submitWeight then turns the wheels back
 * into kilograms and calls the listener method chosen by mode. selectedTime is shared by the date
 * dialog, bindEditLog and updateDateText, and dateChanged decides whether an added entry keeps
 * that time or takes the current one.
 */
package app.tracker.weight.picker

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import app.date.range.DateHelper
import com.brivirel.fasting.tracker.databinding.ViewWeightPickerBinding
import com.dailyburn.fasting.tracker.R
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeightPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with this layout as parent on first access. The init block touches it first, so the
     * child views exist before any public method runs.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ViewWeightPickerBinding.inflate(LayoutInflater.from(context), this)
    }

    val viewBinding: ViewWeightPickerBinding
        get() = binding

    /**
     * Chooses the listener call in submitWeight: 1 reports a selection and 2 an edit of logId. Any
     * other value, including the default 0, reports an added entry.
     */
    var mode = 0

    private var useKg = true
    private val weightGreenColor by lazy {
        context.getColor(R.color.weightGreen)
    }

    private val dateFormat by lazy {
        SimpleDateFormat(context.getString(R.string.sdf_format_month_date_year), Locale.getDefault())
    }

    /**
     * Stays -1 until bindEditLog supplies the log being edited.
     */
    private var logId = -1L
    private var dateChanged = false
    private var selectedTime = System.currentTimeMillis()

    var weightPickerViewListener: WeightPickerListener? = null


    init {
        // Being clickable keeps touches on the panel from reaching views behind it, and such a
        // click resets the date to now.
        isClickable = true
        isFocusable = true
        elevation = 24f

        binding.npWholePart.apply {
            setMinAndMaxValues(this)
            wrapSelectorWheel = false
        }
        binding.npAfterDotPart.apply {
            minValue = 0
            maxValue = 9
            wrapSelectorWheel = true
        }
        binding.tvEditDate.apply {
            text = dateFormat.format(Date(selectedTime))
        }

        setOnClickListener {
            updateDateText()
        }
        binding.clEdit.setOnClickListener {
            val zonedDateTime = DateHelper.millisToDate(selectedTime)
            // DatePickerDialog months are zero-based, hence monthValue - 1.
            val datePickerDialog = DatePickerDialog(context,
                { _, year, month, dayOfMonth ->
                    onDatePicked(year, month, dayOfMonth)
                }, zonedDateTime.year, zonedDateTime.monthValue - 1, zonedDateTime.dayOfMonth
            ).apply {
                // Days after today cannot be picked.
                datePicker.maxDate = System.currentTimeMillis()
            }

            // The dialog buttons exist only once the dialog is shown, so they are tinted in the
            // show listener.
            datePickerDialog.setOnShowListener {
                datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    ?.apply { setTextColor(weightGreenColor) }
                datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    ?.apply { setTextColor(weightGreenColor) }
            }

            datePickerDialog.show()
        }
    }

    // The picker range is 30..250 kg, converted to pounds when not in kg
    private fun setMinAndMaxValues(picker: NumberPicker) {
        picker.apply {
            // In pounds the range becomes 66..551: the kilogram limits are multiplied by 2.20462
            // and truncated.
            minValue = if (useKg) 30 else (30 * 2.20462f).toInt()
            maxValue = if (useKg) 250 else (250 * 2.20462f).toInt()
        }
    }

    fun submitWeight() {
        val binding = binding

        // Joins the two wheels as text, so a whole part of 72 and a tenth of 5 give 72.5.
        val value = "${binding.npWholePart.value}.${binding.npAfterDotPart.value}"
        val enteredWeight = value.toFloat()
        val weight = if (!useKg) {
            // Pounds are converted back so the listener always gets kilograms; 150.5 lb gives
            // about 68.27 kg.
            enteredWeight * 0.453592f
        } else {
            enteredWeight
        }

        // An added entry keeps selectedTime only once a date was picked or a log bound; otherwise
        // it is stamped with the current time.
        when (mode) {
            1 -> weightPickerViewListener?.onWeightSelected(weight)
            2 -> weightPickerViewListener?.onWeightEdited(logId, weight, selectedTime)
            else -> weightPickerViewListener?.onWeightAdded(weight, if (dateChanged) selectedTime else System.currentTimeMillis())
        }
        // Resets the shown date and selectedTime to now, ready for the next entry.
        updateDateText()
    }

    private fun onDatePicked(year: Int, month: Int, dayOfMonth: Int) {
        // The calendar starts at the current moment, so the picked day keeps the current time of
        // day.
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar[Calendar.MONTH] = month
        calendar[Calendar.YEAR] = year
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

        val selectedDate = calendar.time
        val currentTimeMillis = System.currentTimeMillis()
        // Today and future dates fall back to the current time
        selectedTime = if (DateUtils.isToday(selectedDate.time) || selectedDate.time > currentTimeMillis) {
            currentTimeMillis
        } else {
            // A past day is stored at the current clock time on that day.
            calendar.time.time
        }
        binding.tvEditDate.text = dateFormat.format(selectedTime)
        // Marks the date as chosen so that an added entry uses selectedTime.
        dateChanged = true
    }

    fun showWeight(weight: Float, useKg: Boolean) {
        this.useKg = useKg
        binding.apply {
            // The range is set for the new unit before the values, so the whole part lands inside
            // it.
            setMinAndMaxValues(npWholePart)
            tvUnit.text = resources.getString(if (useKg) R.string.weight_kg else R.string.weight_lb)
            val w = if (!useKg) weight * 2.20462f else weight
            // Working from the float's decimal text avoids binary fraction noise. For example, 70
            // kg shown in pounds is 154.3234, which splits into 154 and a tenth of 3; the rest is
            // truncated.
            val bigDecimal = BigDecimal(w.toString())
            val afterDot = (bigDecimal % BigDecimal.ONE)
            npWholePart.value = bigDecimal.toInt()
            npAfterDotPart.value = (afterDot * BigDecimal.TEN).toInt()
        }
    }

    fun bindEditLog(logId: Long, weight: Float, time: Long, useKg: Boolean) {
        this.useKg = useKg
        this.logId = logId
        selectedTime = time
        binding.apply {
            tvEditDate.text = dateFormat.format(Date(selectedTime))
            // Passes the unit stored just above; showWeight stores it again.
            showWeight(weight, this@WeightPickerView.useKg)
            mode = 2
            tvTitle.setText(R.string.change_your_log)
            clEdit.visibility = View.VISIBLE
            tvEditDate.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // An edit reports selectedTime, which is the log's own time unless a new date is
            // picked.
            dateChanged = true
        }
    }

    fun updateDateText(delayed: Boolean = false) {
        fun apply() {
            selectedTime = System.currentTimeMillis()
            binding.tvEditDate.text = dateFormat.format(Date(selectedTime))
        }
        if (delayed) {
            // The delayed form waits 1024 ms on the view's message queue before resetting.
            postDelayed({ apply() }, 1024)
        } else {
            apply()
        }
    }

    interface WeightPickerListener {
        fun onWeightEdited(logId: Long, weight: Float, time: Long)
        fun onWeightAdded(weight: Float, time: Long)
        fun onWeightSelected(weight: Float)
    }
}
