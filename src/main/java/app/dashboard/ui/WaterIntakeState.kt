package app.dashboard.ui

import com.brivirel.fasting.data.model.entity.WaterLevelEntity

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
}
