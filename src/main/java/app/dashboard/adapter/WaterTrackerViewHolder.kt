/*
 * Inflates the water tracker card and carries the callbacks its listeners use: ThumbMoveListener
 * raises the level and SettingsClickListener opens settings.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.ItemWaterTrackerBinding

class WaterTrackerViewHolder(
    parent: ViewGroup,
    val incrementWaterLevel: (Int) -> Unit,
    val callSettings: (DashboardItem.Water) -> Unit,
    private val navigateToStats: () -> Unit
) : BindingViewHolder<ItemWaterTrackerBinding>(
    ItemWaterTrackerBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    /**
     * Once a thumb move sets this, it stays true across rebinds of this holder.
     */
    var tipShown = false

    init {
        // Wired once in init, so the stats button keeps a single listener however often the holder
        // is rebound.
        viewBinding.seeProgressButton.setOnClickListener { navigateToStats() }
    }
}
