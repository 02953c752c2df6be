/*
 * Room converters that map the event-type enum to and from the string stored in the event table.
 */
package app.session.dao

import androidx.room.TypeConverter
import com.brivirel.am4.core.local.db.session.EventType

class EventTypeConverter {
    @TypeConverter
    fun toEventType(value: String?): EventType? {
        return value?.let {
            // An unrecognised string falls back to CUSTOM instead of failing. For example,
            // "banner" reads back as CUSTOM.
            when (it) {
                "action_variant" -> EventType.ACTION_VARIANT
                "action" -> EventType.ACTION
                "marker" -> EventType.MARKER
                "user_property" -> EventType.USER_PROPERTY
                "targeting_variant" -> EventType.TARGETING_VARIANT
                "campaign" -> EventType.CAMPAIGN
                "spot" -> EventType.SPOT
                "group_variant" -> EventType.GROUP_VARIANT
                else -> EventType.CUSTOM
            }
        }
    }

    /**
     * Writes the enum's own type field. That string must match a branch above for the value to
     * survive a round trip.
     */
    @TypeConverter
    fun toTypeName(type: EventType?): String? = type?.type
}
