/*
 * Declares two read-only Boolean properties, isEnabled and isVisible, for implementers to supply.
 */
package app.deeplink

interface FeatureFlags {
    val isEnabled: Boolean
    val isVisible: Boolean
}
