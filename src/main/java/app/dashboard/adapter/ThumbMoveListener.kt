/*
 * Reacts to a water thumb move with haptic feedback, marks the tip as shown and requests a higher
 * water level.
 */
package app.dashboard.adapter

import app.challenges.performHapticFeedback
import com.brivirel.fasting.tracker.dashboard.widget.water.Thumb

class ThumbMoveListener(private val tracker: WaterTrackerViewHolder, private val item: DashboardItem.Water): (Thumb) -> Unit {
    override fun invoke(thumb: Thumb) {
        thumb.performHapticFeedback()
        tracker.tipShown = true
        // Cups add 1, otherwise 2: cups 3 with useCups false requests 5.
        tracker.incrementWaterLevel(item.cups + if (item.useCups) 1 else 2)
    }
}
