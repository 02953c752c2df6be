/*
 * Purchase source whose type string is chosen by the caller rather than being fixed.
 */
package app.duration.format

internal class CustomPurchaseSource(type: String) : PurchaseSource(type)
