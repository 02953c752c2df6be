/*
 * Asks for a time of day on an onboarding step and reports the picked hours and minutes. Attaching
 * to a window plays start-to-expand. The picker listener keeps selectedHours and selectedMinutes
 * current, and Continue plays the transition back to start, whose completion passes both values to
 * answerCallback.
 */
package app.onboarding.view

import android.annotation.SuppressLint
import android.content.Context
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.widget.TimePicker
import app.challenges.setTimePickerTime
import com.brivirel.fasting.tracker.databinding.OnboardingTimepickerViewBinding
import com.dailyburn.fasting.tracker.R

@SuppressLint("ViewConstructor")
class TimeOnboardingView(
    context: Context,
    val titleResId: Int,
    defaultHours: Int,
    defaultMins: Int,
    val answerCallback: (Int, Int) -> Unit
) : WelcomeMotionLayout<OnboardingTimepickerViewBinding>(context) {

    override val mountainsState: MountainsState
        get() = MountainsState.Normal

    override val showProgress: Boolean
        get() = true

    override val showFlower: Boolean
        get() = true

    override val allowBack: Boolean = true

    override val allowSkip: Boolean
        get() = false

    override val viewBinding: OnboardingTimepickerViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        OnboardingTimepickerViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * These start at the defaults, so pressing Continue without touching the picker reports the
     * defaults.
     */
    var selectedHours = defaultHours
    var selectedMinutes = defaultMins

    init {
        loadLayoutDescription(R.xml.time_onboarding_scene)

        setTransition(R.id.time_start, R.id.time_expand)
        viewBinding.tvTitle.setText(titleResId)

        // The picker follows the device's 12- or 24-hour setting.
        viewBinding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        viewBinding.timePicker.setTimeChangeListener(TimePicker.OnTimeChangedListener { _, hours, mins ->
            selectedHours = hours
            selectedMinutes = mins
        })

        viewBinding.timePicker.setTimePickerTime(selectedHours, selectedMinutes)

        viewBinding.btnContinue.setOnClickListener {
            // This is read when the transition finishes, so it carries the values selected at that
            // moment.
            endCallback = {
                answerCallback(selectedHours, selectedMinutes)
            }

            // Going back to start counts as a new state after the expanded one, so the base layout
            // runs endCallback.
            setProgress(0f)
        }
    }

    override fun setOnEnd(onEnd: (() -> Unit)?) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setProgress(1f)
    }
}
