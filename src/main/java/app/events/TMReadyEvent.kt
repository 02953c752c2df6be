/*
 * A CUSTOM event named "TMReady" that marks itself blocking.
 */
package app.events

class TMReadyEvent : CustomEvent("TMReady") {
    override val isBlocking = true
}
