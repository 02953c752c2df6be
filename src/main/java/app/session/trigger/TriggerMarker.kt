package app.session.trigger

/**
 * Declares no members, so implementing it only tags a type.
 */
interface TriggerMarker
