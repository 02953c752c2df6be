/*
 * Wraps a no-argument lambda as a Runnable, calling it on every run.
 */
package app.dashboard.adapter

class ActionRunnable(
    private val action: () -> Unit
) : Runnable {

    override fun run() {
        action()
    }
}
