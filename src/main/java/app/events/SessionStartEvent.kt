/*
 * A CUSTOM event named "Session Start" that marks itself blocking.
 */
package app.events

class SessionStartEvent : CustomEvent("Session Start") {
    override val isBlocking = true
}
