package app.challenges.tutorial.pages

/**
 * Special [Runnable] that executes scene action.
 */

class ActionRunnable(
    private val action: (() -> Unit)
) :
    Runnable {
    /**
     * Lets a scene action run wherever a Runnable is expected.
     */
    override fun run() {
        action.invoke()
    }
}
