package app.houston

/**
 * Told the ldTrackId of the config that Houston announced.
 */
interface ConfigMarker {
    fun onAttributionChanged(attribution: SimpleAttribution)
}
