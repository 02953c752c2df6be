/*
 * Immutable record pairing a tag and group with one Long value.
 */
package app.session.trigger

data class SessionTrigger(
    val tag: String,
    val group: String,
    val value: Long
)
