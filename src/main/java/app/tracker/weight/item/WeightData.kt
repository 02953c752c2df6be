/*
 * Common shape of weight list items: view type, kilogram flag and id.
 */
package app.tracker.weight.item

interface WeightData {
    val viewType: Int
    val unitKg: Boolean
    val viewId: Long
}
