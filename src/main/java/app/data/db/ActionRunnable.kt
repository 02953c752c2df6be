/*
 * Wraps a lambda as a Runnable, ignoring whatever result it returns.
 */
package app.data.db

internal class ActionRunnable(
    private val action: () -> Any?
) : Runnable {

  override fun run() {
    action()
  }
}
