package app.analytics.events.reading

import analytics.events.AppEvent

/**
 * Triggered when User reads a body status.
 * @param status Body status id.
 */
class ReadBodyStatus(source: ReadBodySource, status: String) : AppEvent("Read Body Status") {
    enum class ReadBodySource(val string: String) {
        Dashboard("Dashboard"),
        Learn("Learn"),
        Timeline("Timeline")
    }

    init {
        // Uses the enum name, not its string; currently both match.
        mData.putString("Source", source.name)
        // Adds an "hr" suffix, e.g. "16" is sent as "16hr".
        mData.putString("Status", status + "hr")
    }
}
