/*
 * Immutable schedule request; the secondary constructor passes the same defaults the primary
 * constructor declares.
 */
package app.session.trigger

data class TriggerRequest(
    val tag: String,
    val group: String,
    val startOffset: Long = 0,
    val interval: Long = 0,
    val repeatCount: Long = 0,
    val repeatMode: Long = 2,
    val intervalUnit: Long = 1
) {

    constructor(tag: String, group: String) : this(tag, group, 0, 0, 0, 2, 1)

}
