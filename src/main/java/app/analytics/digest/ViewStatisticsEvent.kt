/*
 * Defines the "View Statistics" event, where the caller picks a DigestType and its display string
 * goes into "Source".
 */
package app.analytics.digest

import analytics.events.AppEvent

class ViewStatisticsEvent(type: DigestType) : AppEvent(NAME) {

    init {
        // The display string is stored, not the constant name: WhatsNews becomes "What's New
        // Digest".
        mData.putString("Source", type.value)
    }

    enum class DigestType(val value: String) {
        Automatic("Automatic Digest"),
        UserGenerated("User Generated Digest"),
        WhatsNews("What's New Digest")
    }

    companion object {
        /** Common **/
        const val NAME = "View Statistics"
    }
}
