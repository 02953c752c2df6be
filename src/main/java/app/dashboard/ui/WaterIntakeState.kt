package app.dashboard.ui

import app.dashboard.adapter.DashboardItem
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WaterLevelEntity
import com.brivirel.fasting.data.model.entity.WindowEntity

/**
 * Mutable state of water intake.
 */
class WaterIntakeState(val currentCups: WaterLevelEntity, val cupsGoal: Int) {
    /**
     * All three flags start true; callers change them after construction.
     */
    var canAdd: Boolean = true
    var canRemove: Boolean = true
    var canUndo: Boolean = true

    var remindersEnabled: Boolean = true
    var useCups: Boolean = true
    var unitMl: Boolean = true

    /**
     * The water card for this state, while the given window is current.
     */
    fun toItem(window: WindowEntity?) = DashboardItem.Water(
        currentCups.drinkedCups, useCups, cupsGoal, window?.windowType == WindowType.FASTING, unitMl, remindersEnabled
    )
}
