/*
 * Lists two spot kinds, each with the lowercase string written into events.
 */
package app.events

enum class SpotType(val type: String) {
    DIRECT("direct"),
    FROM_EVENT("from_event")
}
