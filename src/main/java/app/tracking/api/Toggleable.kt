/*
 * Exposes one read-only enabled flag.
 */
package app.tracking.api

interface Toggleable {
    val isEnabled: Boolean
}
