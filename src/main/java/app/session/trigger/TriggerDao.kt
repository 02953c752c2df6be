package app.session.trigger

import androidx.room.Dao
import androidx.room.Query

/**
 * Stored triggers of the session tracker.
 */
@Dao
interface TriggerDao {
    /**
     * Triggers of the given interval unit (1 session count, 2 days since the first session) that
     * are due at value: past their start offset, on their interval, above the last consumed value
     * and not yet consumed repeat_count times (0 repeats without limit).
     */
    @Query("SELECT * FROM session_trigger_model WHERE interval_unit = :unit AND :value >= start_offset AND :value > last_consumed_value AND (repeat_count = 0 OR consumed_count < repeat_count) AND (interval = 0 OR (:value - start_offset) % interval = 0)")
    fun findTriggers(value: Long, unit: Long): List<SessionTriggerModel>
}
