/*
 * Result of one tutorial step: parallax value, title and subtitle text, optional bubble image.
 */
package app.challenges.tutorial.pages

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ActionOutData(
    val parallaxPercent: Float,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @DrawableRes val bubbleImg: Int? = null
)
