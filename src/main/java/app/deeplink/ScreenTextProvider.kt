/*
 * Declares two read-only strings, an icon URL and a description, for implementers to supply.
 */
package app.deeplink

interface ScreenTextProvider {
    val iconUrl: String

    val description: String
}
