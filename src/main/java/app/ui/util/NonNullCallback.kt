/*
 * Function wrapper that calls block only with non-null arguments and ignores null calls.
 */
package app.ui.util

class NonNullCallback(private val block: (Any) -> Unit) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        if (p1 != null) {
            block.invoke(p1)
        }
    }

}
