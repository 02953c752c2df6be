/*
 * Holds an ldTrackId as the attribution passed to ConfigMarker.
 */
package app.houston

data class SimpleAttribution(val ldTrackId: String)
