/*
 * Sealed root of the purchase sources; its type string is only a constructor argument and is not
 * kept as a property.
 */
package app.duration.format

sealed class PurchaseSource(type: String)
