/*
 * Turns number-picker positions into volume labels, reading the dialog's unit and portion flags
 * again on every call.
 */
package app.water.ui

import android.widget.NumberPicker
import app.config.trimFloatZeros

internal class WaterFormatter(private val dialog: WaterSettingDialog) : NumberPicker.Formatter {
	override fun format(value: Int): String {
		// A bottle position counts as two cups: in bottle mode, 4 becomes 8 cups, then 2 liters or
		// 64 ounces.
		val amount = if (dialog.useGlass) {
			value.toFloat()
		} else {
			value.toFloat() * 2
		}
		return if (dialog.unitMl) {
			val liters = amount * 250 / 1000f // cups to liters

			liters.trimFloatZeros()
		} else {
			val ounces = amount * 8f // cups to ounces

			ounces.trimFloatZeros()
		}
	}
}
