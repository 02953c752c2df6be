/*
 * Singleton purchase source that passes the fixed type "google" to the sealed base.
 */
package app.duration.format

internal object GooglePurchaseSource : PurchaseSource("google")
