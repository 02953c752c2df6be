/*
 * Value holder for one water tip's title, text and icon drawable.
 */
package app.dashboard.adapter

import androidx.annotation.DrawableRes

internal data class WaterTip(
    val title: String,
    val tip: String,
    @DrawableRes val iconResId: Int,
) {
    companion object
}
