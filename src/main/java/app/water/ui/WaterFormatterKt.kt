/*
 * Helpers that turn a cup count into a volume string with its unit suffix, at 250 ml per cup for
 * liters or 8 fluid ounces per cup.
 */
package app.water.ui

import android.content.res.Resources
import app.config.trimFloatZeros
import com.dailyburn.fasting.tracker.R

internal fun formatFloatAmount(resources: Resources, amount: Float, unitMl: Boolean): String {
	return if (unitMl) {
		"${amount.cupsToLiters().trimFloatZeros()}${resources.getString(R.string.l)}"
	} else {
		"${(amount * 8f).trimFloatZeros()}${resources.getString(R.string.fl_oz)}"
	}
}

/**
 * This is the same arithmetic as the Float version after widening, so 6 cups gives 1.5 liters or
 * 48 ounces.
 */
internal fun formatIntAmount(resources: Resources, amount: Int, unitMl: Boolean): String {
	return if (unitMl) {
		"${amount.toFloat().cupsToLiters().trimFloatZeros()}${resources.getString(R.string.l)}"
	} else {
		"${(amount * 8f).trimFloatZeros()}${resources.getString(R.string.fl_oz)}"
	}
}

/**
 * For example, 4 cups times 250 gives 1000 ml, which is 1 liter.
 */
internal fun Float.cupsToLiters(): Float {
	return (this * 250 / 1000) // cups to liters
}
