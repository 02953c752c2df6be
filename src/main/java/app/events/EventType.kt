/*
 * Ten event kinds, from CUSTOM to USER_PROPERTY, each with its ordinal by position.
 */
package app.events

enum class EventType {
    CUSTOM,
    LAUNCH_OPTIONS,
    GROUP_VARIANT,
    TARGETING_VARIANT,
    ACTION_VARIANT,
    SPOT,
    MARKER,
    CAMPAIGN,
    ACTION,
    USER_PROPERTY
}
