/*
 * Drives a vertical panel where the user tunes a fasting plan through fasting and eating hour
 * pickers, a from/till switch and a time picker. updatePlan stores the plan and shows or hides
 * widgets by plan kind. For every non-manual plan it wires listeners that write each edit back
 * into the plan's fastingSpec, then seeds the widgets from that spec. The hour pickers ask
 * canHourValueBeChanged, which reads the stored fastingPlan, so updatePlan must run before any
 * picker interaction. updateStatusText renders the current fasting and eating hours into a
 * caller-supplied TextView.
 */
package com.brivirel.fasting.tracker.planpicker.widget

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.view.isVisible
import app.date.range.DateHelper as LocalDateUtils
import app.challenges.performHapticFeedback
import app.challenges.setTimePickerTime
import app.fasting.plans.FastingGoalFastingPlan
import app.fasting.plans.ManualFastingPlan
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.databinding.PlanSetupBoardBinding
import com.dailyburn.fasting.tracker.R
import java.text.DecimalFormat
import org.threeten.bp.LocalTime
import androidx.appcompat.widget.LinearLayoutCompat

class PlanSetupBoard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }

    /**
     * Inflation happens on first access and is not synchronized, so the binding must only be
     * touched from the UI thread; ViewBindingFactory inflates the layout into this view.
     */
    val viewBinding: PlanSetupBoardBinding by lazy(LazyThreadSafetyMode.NONE, ViewBindingFactory(this, PlanSetupBoardBinding::inflate))

    /**
     * Reading this before updatePlan throws, and canHourValueBeChanged depends on it.
     */
    lateinit var fastingPlan: FastingPlan

    /**
     * Keeps at most one fraction digit and drops a trailing zero, so 16.0 prints "16" and 23.5
     * prints "23.5".
     */
    private val hoursFormat = DecimalFormat("####.#")

    private fun setupTimePicker(plan: FastingPlan) {
        viewBinding.timePickerSt.setIs24HourView(DateFormat.is24HourFormat(context))
        val start = plan.fastingSpec.startTime
        viewBinding.timePickerSt.setTimePickerTime(start.hour, start.minute)
        // The selected end of the switch takes the picked time and the other end is derived from
        // the goal; with a 960-minute goal, picking 20:00 on "from" sets till to 12:00 the next
        // day, while picking 12:00 on "till" sets from to 20:00 the day before.
        viewBinding.timePickerSt.setTimeChangeListener(TimePicker.OnTimeChangedListener { _, hour: Int, minute: Int ->
            if (viewBinding.hourSwitch.fromValSelected) {
                viewBinding.hourSwitch.fromTime = LocalDateUtils.nowWithoutTimeOfDay().withHour(hour).withMinute(minute)
                val minutesPlus = plan.fastingSpec.fastingGoalInMinutes()
                viewBinding.hourSwitch.tillTime = viewBinding.hourSwitch.fromTime.plusMinutes(minutesPlus)
            } else {
                viewBinding.hourSwitch.tillTime = LocalDateUtils.nowWithoutTimeOfDay().withHour(hour).withMinute(minute)
                val minutesMinus = plan.fastingSpec.fastingGoalInMinutes()
                viewBinding.hourSwitch.fromTime = viewBinding.hourSwitch.tillTime.minusMinutes(minutesMinus)
            }
            // Only the time of day of the from value is kept, so the date part is discarded.
            plan.fastingSpec.startTime = LocalTime.from(viewBinding.hourSwitch.fromTime)
        })
    }

    fun updatePlan(newFastingPlan: FastingPlan,
                   currentPlan: FastingPlan?,
                   currentWindowType: WindowType?,
                   statusTextView: TextView,
                   refreshHoursCallback: () -> Unit) {
        // Stored first so that canHourValueBeChanged sees the new plan once the pickers are wired.
        fastingPlan = newFastingPlan
        val planTypeChanged: Boolean
        when (newFastingPlan) {
            is FastingGoalFastingPlan -> {
                // Goal plans edit both hour totals directly, so the switch and time picker are
                // hidden.
                planTypeChanged = true
                viewBinding.tvFastingHourPickerTitle.isVisible = true
                viewBinding.tvEatingHourPickerTitle.isVisible = true
                viewBinding.hourPickerEating.isVisible = true
                viewBinding.hourSwitch.isVisible = false
                viewBinding.timePickerSt.isVisible = false
                statusTextView.isVisible = true
            }
            is ManualFastingPlan -> {
                planTypeChanged = false
                // Manual plans hide the whole board and the status, and no listeners are wired for
                // them.
                visibility = View.GONE
                statusTextView.visibility = View.GONE
            }
            else -> {
                // Other plan types keep their current visibility and still get the listeners
                // below.
                planTypeChanged = true
            }
        }

        if (planTypeChanged) {
            viewBinding.hourPickerFasting.hourChangeListener = {
                newFastingPlan.fastingSpec.fastingGoal = it

                if(newFastingPlan !is FastingGoalFastingPlan) {
                    // Plans without a separate eating goal keep a 24-hour day, so a fasting goal
                    // of 16 gives 8 eating hours.
                    newFastingPlan.fastingSpec.eatingGoal = 24 - it
                }

                updateStatusText(newFastingPlan.fastingSpec, statusTextView)

                val minutesToChange = newFastingPlan.fastingSpec.fastingGoalInMinutes()
                viewBinding.hourSwitch.tillTime = viewBinding.hourSwitch.fromTime.plusMinutes(minutesToChange)
                val tillPickByToggle = !viewBinding.hourSwitch.fromValSelected
                if(tillPickByToggle) {
                    // if till was selected now
                    val newStart = newFastingPlan.fastingSpec.endTime.plusSeconds(1)
                    // While "till" is selected, the picker shows the end time plus one second, so
                    // an end of 11:59:59 appears as 12:00.
                    viewBinding.timePickerSt.setTimePickerTime(newStart.hour, newStart.minute)
                }

                refreshHoursCallback()
            }
            viewBinding.hourPickerEating.hourChangeListener = {
                newFastingPlan.fastingSpec.eatingGoal = it

                updateStatusText(newFastingPlan.fastingSpec, statusTextView)
            }
            viewBinding.hourSwitch.isHapticFeedbackEnabled = true
            // Switching between from and till reloads the time picker with the matching boundary,
            // using the same one-second rounding for the end.
            viewBinding.hourSwitch.fromFieldSelectedChanged = { _, isFromSelected ->
                val newStart = if(isFromSelected) {
                    newFastingPlan.fastingSpec.startTime
                } else {
                    newFastingPlan.fastingSpec.endTime.plusSeconds(1)
                }
                viewBinding.timePickerSt.setTimePickerTime(newStart.hour, newStart.minute)
                viewBinding.hourSwitch.performHapticFeedback()
            }
            // A fixed goal makes the fasting picker read-only.
            viewBinding.hourPickerFasting.isModifyable = !newFastingPlan.fastingSpec.fixedGoal
            updateStatusText(newFastingPlan.fastingSpec, statusTextView)
            with(newFastingPlan.fastingSpec) { ->
                viewBinding.hourSwitch.fromTime = startDateTime
                // The same one-second shift as the picker listeners, so till shows the rounded
                // end.
                viewBinding.hourSwitch.tillTime = endDateTime.plusSeconds(1)
            }
            viewBinding.hourPickerFasting.hours = newFastingPlan.fastingSpec.fastingGoal
            viewBinding.hourPickerEating.hours = newFastingPlan.fastingSpec.eatingGoal
            // Runs after from and till are seeded, because its listener reads and rewrites them.
            setupTimePicker(newFastingPlan)
            val samePlan = currentPlan?.fastingPlanType == newFastingPlan.fastingPlanType
            if (newFastingPlan is ManualFastingPlan) {
                if (samePlan) {
                    statusTextView.visibility = View.GONE
                } else {
                    if (currentWindowType != null) {
                        if (currentWindowType == WindowType.FASTING) {
                            statusTextView.text = resources.getText(R.string.you_fasting_now)
                        } else if (currentWindowType == WindowType.EATING) {
                            statusTextView.text = resources.getText(R.string.you_eating_now)
                        }
                        statusTextView.visibility = View.VISIBLE
                    } else {
                        statusTextView.visibility = View.GONE
                    }
                }
            }
            // Both pickers share one delegate, so the eating picker is also limited by the fasting
            // goal bounds.
            viewBinding.hourPickerFasting.canChangeValueDelegate = { canHourValueBeChanged(it) }
            viewBinding.hourPickerEating.canChangeValueDelegate = { canHourValueBeChanged(it) }
        }
    }

    // Bounds of the fasting goal for each plan type
    private fun canHourValueBeChanged(change: HourPicker.Change): Boolean {
        // Only the listed plan type and direction pairs are limited; any other pair is allowed.
        // For a goal plan, decreasing is allowed only while fasting plus eating exceeds 24, so 16
        // plus 8 blocks it. A flexible light plan may rise while below 17 and fall while above 12.
        // Advanced plans may rise while below 23.5 and fall while above 18.
        return when {
            fastingPlan.fastingPlanType == FastingPlanType.FASTING_GOAL && change == HourPicker.Change.MINUS ->
                fastingPlan.fastingSpec.fastingGoal + fastingPlan.fastingSpec.eatingGoal > 24

            fastingPlan.fastingPlanType == FastingPlanType.DAILY && change == HourPicker.Change.PLUS ->
                fastingPlan.fastingSpec.fastingGoal < 23.5f

            fastingPlan.fastingPlanType == FastingPlanType.FLEXIBLE_LIGHT && change == HourPicker.Change.PLUS ->
                fastingPlan.fastingSpec.fastingGoal < 17.0f

            fastingPlan.fastingPlanType == FastingPlanType.FLEXIBLE_ADVANCED && change == HourPicker.Change.PLUS ->
                fastingPlan.fastingSpec.fastingGoal < 23.5f

            fastingPlan.fastingPlanType == FastingPlanType.FLEXIBLE_LIGHT && change == HourPicker.Change.MINUS ->
                fastingPlan.fastingSpec.fastingGoal > 12.0f

            fastingPlan.fastingPlanType == FastingPlanType.FLEXIBLE_ADVANCED && change == HourPicker.Change.MINUS ->
                fastingPlan.fastingSpec.fastingGoal > 18.0f

            else -> true
        }
    }

    /**
     * Formats both goals into the string resource, so goals of 16 and 8 pass "16" and "8".
     */
    fun updateStatusText(fastingSpec: FastingSpec, view: TextView) {
        view.text = resources.getString(
                R.string.h_fasting_h_eating,
                hoursFormat.format(fastingSpec.fastingGoal),
                hoursFormat.format(fastingSpec.eatingGoal)
        )
    }
}
