/*
 * A full-screen dialog for editing the daily water goal, the display unit, the portion type (glass
 * or bottle) and reminders. onCreate inflates the binding and wires the listeners, and
 * onAttachedToWindow then configures the pickers and seeds the counts, so it needs viewBinding to
 * be set already. Edits only change local fields and dirty flags. Apply reports each changed
 * setting to WaterSettingChangeListener, logs an analytics event and dismisses, while Cancel
 * dismisses without reporting anything.
 */
package app.water.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import app.analytics.water.ChangeWaterSettingsEvent
import app.config.trimFloatZeros
import app.debug.support.FullScreenDialog
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.databinding.WaterSettingDialogViewBinding
import com.dailyburn.fasting.tracker.R
import kotlin.math.roundToInt
import androidx.appcompat.app.AppCompatActivity

class WaterSettingDialog(
	activity: AppCompatActivity,
	var unitMl: Boolean,
	private val dailyWaterGoalInCups: Int,
	private val remindersEnabled: Boolean,
	var useGlass: Boolean,
	private val waterSettingChangeListener: WaterSettingChangeListener
) : FullScreenDialog(activity) {
	/**
	 * This is assigned in onCreate; any access before that throws.
	 */
	lateinit var viewBinding: WaterSettingDialogViewBinding

	/**
	 * These dirty flags let Apply report only the settings touched during this session.
	 */
	private var tareChanged = false

	private var unitChanged = false

	private var valueChanged = false

	private var reminderChanged = false

	/**
	 * Per-portion picker positions are kept so that switching between glass and bottle restores a
	 * matching value; bottleCount is half of glassCount, rounded.
	 */
	private var bottleCount = 0

	private var glassCount = 0

	/**
	 * Glasses allow 4 to 20 cups and bottles 2 to 10 (4 to 20 cups). A new formatter is set each
	 * time so the labels follow the current unit and portion.
	 */
	private fun updateViews(fromTare: Boolean) {
		viewBinding.npWholePart.run {
			minValue = if (useGlass) 4 else 2
			maxValue = if (useGlass) 20 else 10
			setFormatter(WaterFormatter(this@WaterSettingDialog))
		}
		viewBinding.npWholePart.invalidate()

		// Only a portion switch moves the picker; a unit change keeps its position.
		if (fromTare) {
			viewBinding.npWholePart.value = if (useGlass) glassCount else bottleCount
		}

		// The subtitle uses the goal passed in, not the picker value. Bottles use integer
		// division, so a goal of 9 cups shows 4.
		if (useGlass) {
			viewBinding.yourDailyGoalSubtitle.text = context.resources.getString(if (unitMl)
				R.string.equals_n_glasses_one_glass_250ml
			else
				R.string.equals_n_glasses_one_glass_8_5fl
			, dailyWaterGoalInCups)
		} else {
			viewBinding.yourDailyGoalSubtitle.text = context.resources.getString(if (unitMl)
				R.string.water_settings_equals_n_bottles_one_bottle_500ml
			else
				R.string.water_settings_equals_n_bottles_one_bottle_17fl
			, dailyWaterGoalInCups / 2)
		}

		// For example, 8 cups shows as 2 liters or 64 ounces.
		viewBinding.tvDailyWaterCont.text = if (unitMl) {
			val liters = dailyWaterGoalInCups.toFloat() * 250 / 1000f // cups to liters

			"${liters.trimFloatZeros()}${context.resources.getString(R.string.l)}"
		} else {
			val ounces = dailyWaterGoalInCups * 8f // cups to ounces

			"${ounces.trimFloatZeros()}${context.resources.getString(R.string.fl_oz)}"
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		updateViews(false)

		with(viewBinding.npWholePart) {
			// With wrapping off, scrolling past the maximum cannot jump back to the minimum.
			wrapSelectorWheel = false
		}

		// There are two positions: 0 is liters and 1 is fluid ounces.
		with(viewBinding.npUnits) {
			minValue = 0
			maxValue = 1
			setFormatter(NumberPicker.Formatter { value ->
				when (value) {
					0 -> {
						resources.getString(R.string.l)
					}
					else -> {
						resources.getString(R.string.fl_oz)
					}
				}
			})
			wrapSelectorWheel = true
			value = if (unitMl) 0 else 1
		}

		glassCount = dailyWaterGoalInCups
		// Halves round up, so a goal of 7 cups gives 4 bottles.
		bottleCount = (dailyWaterGoalInCups / 2f).roundToInt()
		viewBinding.npWholePart.value = if (useGlass) glassCount else bottleCount
		viewBinding.switchReminder.isChecked = remindersEnabled
		// Any toggle marks the reminders as changed, even one that flips back to the original
		// state.
		viewBinding.switchReminder.setOnCheckedChangeListener { button, isChecked ->
			reminderChanged = true
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		viewBinding = WaterSettingDialogViewBinding.inflate(LayoutInflater.from(context))

		setContentView(viewBinding.root)

		with(viewBinding.npWholePart) {
			setValueChangedListener(object : NumberPicker.OnValueChangeListener {
				override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
					valueChanged = true
					// In glass mode, position 9 stores 9 glasses and 5 bottles (4.5 rounds up). In
					// bottle mode, position 3 stores 6 glasses and 3 bottles.
					glassCount = if (useGlass) newVal else newVal * 2
					bottleCount = if (useGlass) (newVal / 2f).roundToInt() else newVal
				}
			})
		}
		with(viewBinding.npUnits) {

			setValueChangedListener(object : NumberPicker.OnValueChangeListener {
				override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
					unitChanged = true
					// The tare views get the new unit and the labels redraw without moving the
					// goal picker.
					unitMl = newVal == 0
					viewBinding.tareBottle.unitMl = unitMl
					viewBinding.tareGlass.unitMl = unitMl
					updateViews(false)
				}
			})
		}

		// The initial highlight follows the portion type passed in.
		if (useGlass) {
			viewBinding.tareGlass.isSelected = true
		} else {
			viewBinding.tareBottle.isSelected = true
		}

		viewBinding.tareGlass.unitMl = unitMl
		viewBinding.tareBottle.unitMl = unitMl

		with(viewBinding.tareBottle) {
			setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					this@WaterSettingDialog.viewBinding.tareGlass.isSelected = false
					this@WaterSettingDialog.viewBinding.tareBottle.isSelected = true
					// A portion switch also marks the value as changed, so Apply reports the goal
					// recomputed in cups for the new portion.
					valueChanged = true
					tareChanged = true
					useGlass = false
					updateViews(true)
				}
			})
		}

		with(viewBinding.tareGlass) {
			setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					this@WaterSettingDialog.viewBinding.tareGlass.isSelected = true
					this@WaterSettingDialog.viewBinding.tareBottle.isSelected = false
					valueChanged = true
					tareChanged = true
					useGlass = true
					updateViews(true)
				}
			})
		}

		with(viewBinding.btnCancel) {
			setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					this@WaterSettingDialog.dismiss()
				}
			})
		}

		with(viewBinding.btnApply) {
			setOnClickListener(object : View.OnClickListener {
				// The event is logged on every Apply, even when nothing changed. The unit change
				// goes to the listener but is not recorded on the event.
				override fun onClick(v: View) {
					val analyticsEvent = ChangeWaterSettingsEvent(useGlass)
					if (valueChanged)
					{
						// The goal is always reported in cups, so 5 bottles becomes 10.
						val goal = if (useGlass) {
							viewBinding.npWholePart.value
						} else {
							viewBinding.npWholePart.value * 2
						}

						waterSettingChangeListener.onGoalChanged(goal)
						analyticsEvent.setGoal(goal)
					}

					if (reminderChanged)
					{
						waterSettingChangeListener.onRemindersChanged(viewBinding.switchReminder.isChecked)
						analyticsEvent.setReminders(viewBinding.switchReminder.isChecked)
					}

					if (unitChanged)
					{
						waterSettingChangeListener.onUnitChanged(unitMl)
					}

					if (tareChanged)
					{
						waterSettingChangeListener.onUseGlassChanged(useGlass)
						analyticsEvent.setPortion(if (useGlass) ChangeWaterSettingsEvent.PortionType.Glasses else ChangeWaterSettingsEvent.PortionType.Bottles)
					}

					// The event is written to the debug log and then sent to the analytics SDK
					// before the dialog closes.
					timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", analyticsEvent.name, analyticsEvent.data.toString())
					BrivirelSdk.logEvent(analyticsEvent)
					dismiss()
				}
			})
		}
	}

	companion object {

		private const val DEFAULT_MIN = 0
	}

	/**
	 * These callbacks are called only from Apply, at most once each, in the order goal, reminders,
	 * unit, portion.
	 */
	interface WaterSettingChangeListener {
		fun onGoalChanged(goal: Int)
		fun onUseGlassChanged(useGlass: Boolean)
		fun onUnitChanged(unitMl: Boolean)
		fun onRemindersChanged(remindersEnabled: Boolean)
	}
}
