/*
 * Wraps a Kotlin lambda as a Runnable, so each run call invokes it once.
 */
package app.weight.adapter

class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
