/*
 * Mutable trigger state with the same schedule defaults as TriggerRequest, plus consumption
 * counters.
 */
package app.session.trigger

data class SessionTriggerModel(
    val tag: String,
    var group: String,
    var startOffset: Long = 0,
    var interval: Long = 0,
    var repeatCount: Long = 0,
    var repeatMode: Long = 2,
    var consumedCount: Long = 0,
    var lastConsumedValue: Long = 0L,
    var intervalUnit: Long = 1
)
