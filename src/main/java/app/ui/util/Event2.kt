/*
 * Wraps a value with a handled flag so that EventObserver passes it on only once.
 */
package app.ui.util

open class Event2<out T>(ev: T) {

    var hasBeenHandled = false

    val content: T = ev

}
