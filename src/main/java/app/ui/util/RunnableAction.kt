/*
 * Adapts a Kotlin lambda to Runnable for APIs that take one, such as Handler.post.
 */
package app.ui.util

class RunnableAction(private val action: ()->Unit) : Runnable {
    override fun run(){
        action()
    }
}
