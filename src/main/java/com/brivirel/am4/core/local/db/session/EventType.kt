package com.brivirel.am4.core.local.db.session

/**
 * Event types as stored in the event table; [type] is the stored string read back by
 * EventTypeConverter.
 */
enum class EventType(val type: String) {
    CUSTOM("custom"),
    ACTION_VARIANT("action_variant"),
    ACTION("action"),
    MARKER("marker"),
    USER_PROPERTY("user_property"),
    TARGETING_VARIANT("targeting_variant"),
    CAMPAIGN("campaign"),
    SPOT("spot"),
    GROUP_VARIANT("group_variant"),
}
